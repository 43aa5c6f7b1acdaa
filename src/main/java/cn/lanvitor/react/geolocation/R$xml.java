package cn.lanvitor.react.geolocation;

/**
 * Holds resource IDs for XML resources. The type byte differs from the string IDs, so this ID
 * cannot collide with them. For example, 2132017156 is 0x7F140004: type 0x14, entry 4.
 */
public final class R$xml {
    private R$xml() {}

    public static final int rn_dev_preferences = 2132017156;
}
