// The host's part under Robolectric: Android gives the app /data/data/<package>/, which the app's code
// names (with its files/); Robolectric gives it another folder, so that path is linked to it (as root).
package host;

import android.content.Context;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class AndroidHost {
    public static void linkDataDir(Context context) throws Exception {
        Path link = Paths.get("/data/data", context.getPackageName());
        Files.createDirectories(link.getParent());
        Files.deleteIfExists(link);
        Files.createSymbolicLink(link, context.getDataDir().toPath());
    }
}
