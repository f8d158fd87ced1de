package com.alnero.drugexplorer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void tapOnSplashShowsSearchScreenPlacedByDesignerScript() throws Exception {
        Launch.main();
        main m = main.mostCurrent;
        assertTrue(m._panel4.getVisible());
        assertFalse(m._panel2.getVisible());
        Launch.touch(m._panel4.getObject());
        assertFalse(m._panel4.getVisible());
        assertTrue(m._panel2.getVisible() && m._panel3.getVisible() && m._panel5.getVisible());
        int w = m._panel2.getWidth();
        assertEquals((int) (0.05 * w), m._edit1.getLeft());
        assertEquals((int) (0.6 * w), m._edit1.getLeft() + m._edit1.getWidth(), 1);
        assertEquals((int) (0.6 * w), m._spinner1.getLeft());
        assertEquals(w, m._spinner1.getLeft() + m._spinner1.getWidth(), 1);
    }
}
