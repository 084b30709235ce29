// Stand-in for the Tencent ad SDK's marker interface com.qq.e.base.IInApp, which is not served: a plain marker.
package com.qq.e.base;

public interface IInApp {
}
