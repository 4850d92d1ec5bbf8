/*
 * Checks that parseConfigFile drops '#' and empty lines, trims spaces and still reads the last
 * line, giving com.a then com.b in file order.
 */
package com.elriro.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.StringReader;
import java.util.Arrays;

/** The config-file reader of the app's utils. */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void configFileSkipsCommentsAndBlankLinesAndReadsOnToTheEnd() {
        assertEquals(Arrays.asList("com.a", "com.b"),
                Utils.parseConfigFile(new StringReader("# apps\ncom.a\n\n com.b \n")));
    }
}
