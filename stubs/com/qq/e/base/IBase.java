// Stand-in for the Tencent ad SDK's marker interface com.qq.e.base.IBase, which is not served: a plain marker.
package com.qq.e.base;

public interface IBase {
}
