package com.common.support.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.HashMap;

import static org.junit.Assert.assertFalse;

/** A page rendered from a template reports whether it was written. */
@RunWith(RobolectricTestRunner.class)
public class FreemarkerUtilsTest {

    /** A template that isn't among the assets renders nothing and says so. */
    @Test
    public void missingTemplateIsNotRendered() {
        File out = new File(RuntimeEnvironment.getApplication().getFilesDir(), "html/article.html");
        assertFalse(FreemarkerUtils.renderTemplate(RuntimeEnvironment.getApplication(), new HashMap<String, String>(), "html/none", out.getPath()));
        assertFalse(out.exists());
    }

    /** A page whose folder can't be made (a file holds its place) isn't written, and that is reported. */
    @Test
    public void pageWithoutItsFolderIsNotReported() throws Exception {
        File blocker = new File(RuntimeEnvironment.getApplication().getFilesDir(), "html");
        blocker.getParentFile().mkdirs();
        blocker.createNewFile();
        File out = new File(blocker, "cache/article.html");
        assertFalse(FreemarkerUtils.renderTemplate(RuntimeEnvironment.getApplication(), new HashMap<String, String>(), "html/article", out.getPath()));
    }
}
