// Stand-in for the OneAPM agent (com.blueware.agent.android.instrumentation.BitmapFactoryInstrumentation):
// the hook its build plugin puts in place of BitmapFactory calls. Nothing is measured; the call is
// handed on to BitmapFactory.
package com.blueware.agent.android.instrumentation;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapFactoryInstrumentation {

    public static Bitmap decodeResource(Resources resources, int id) {
        return BitmapFactory.decodeResource(resources, id);
    }
}
