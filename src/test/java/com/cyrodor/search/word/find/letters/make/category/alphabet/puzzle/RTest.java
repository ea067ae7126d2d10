/*
 * Checks the generated R constants against a resource package that the aapt tool builds once,
 * before any test, into target/app.ap_. Both tests then search aapt's text dumps of that file, so
 * they depend on that build step.
 */
package com.cyrodor.search.word.find.letters.make.category.alphabet.puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import org.junit.BeforeClass;
import org.junit.Test;

public class RTest {

    /**
     * Merges stderr into the returned text and splits the command on single spaces, so no argument
     * may contain a space.
     */
    private static String aapt(String arguments) throws Exception {
        return new String(new ProcessBuilder(("aapt " + arguments).split(" ")).redirectErrorStream(true).start().getInputStream().readAllBytes());
    }

    @BeforeClass
    public static void packageResources() throws Exception {
        // Empty output is taken to mean that packaging printed no warnings or errors.
        assertEquals("", aapt("package -f -M AndroidManifest.xml -S res -F target/app.ap_ -I /usr/share/android-framework-res/framework-res.apk"));
    }

    @Test
    public void manifestRefersToTheAppResources() throws Exception {
        String tree = aapt("dump xmltree target/app.ap_ AndroidManifest.xml");
        for (int id : new int[] {R.string.app_name, R.drawable.app_icon, R.drawable.app_banner, R.style.UnityThemeSelector}) {
            // Ids print as eight lowercase hex digits, so an id of 255 must appear in the dump as
            // =@0x000000ff.
            assertTrue(tree, tree.contains(String.format("=@0x%08x", id)));
        }
    }

    @Test
    public void everyFieldOfRHasItsId() throws Exception {
        String table = aapt("dump resources target/app.ap_");
        for (Class<?> type : R.class.getDeclaredClasses()) {
            for (Field field : type.getFields()) {
                // A public field app_name in R.string gives an entry such as "0x000000ff <R's Java
                // package>:string/app_name".
                String entry = String.format("0x%08x %s:%s/%s", field.getInt(null), R.class.getPackageName(), type.getSimpleName(), field.getName());
                assertTrue(entry, table.contains(entry));
            }
        }
    }
}
