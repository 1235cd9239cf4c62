/*
 * Stand-in for the app's decoder of hidden paths (app.storage.util.AssetPathResolver, behind
 * app.util.decode.StringUtil): like the hidden-string decoders in stubs/app/strings it decodes
 * nothing and gives back the text it is handed.
 */
package app.storage.util;

public final class AssetPathResolver {
    private AssetPathResolver() {
    }

    public static String decode(String text) {
        return text;
    }
}
