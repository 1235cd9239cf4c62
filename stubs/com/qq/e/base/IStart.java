// Stand-in for the ad SDK's marker interface com.qq.e.base.IStart (the game activity implements it; no members).
package com.qq.e.base;

public interface IStart {
}
