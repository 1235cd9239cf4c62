// Stand-in for the anti-addiction SDK's device bean: the device as the game-centre service describes it.
package com.xiaomi.gamecenter.sdk.anti.bean;

public class DeviceInfo {

    private final String[] fields;

    public DeviceInfo(String first, String second, String third, String fourth, String fifth) {
        this.fields = new String[]{first, second, third, fourth, fifth};
    }

    @Override
    public String toString() {
        return "DeviceInfo" + java.util.Arrays.toString(fields);
    }
}
