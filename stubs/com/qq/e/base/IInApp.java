// Stand-in for the ad SDK's marker (com.qq.e.base) for an activity that hosts in-app ad containers.
package com.qq.e.base;

public interface IInApp {
}
