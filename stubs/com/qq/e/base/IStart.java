// Stand-in for the Tencent ad SDK's marker interface com.qq.e.base.IStart, which is not served: a marker that is an IBase.
package com.qq.e.base;

public interface IStart extends IBase {
}
