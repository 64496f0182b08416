// Stand-in for the VideoHandle video editor library (VideoHandle.EpEditor): its native (ffmpeg)
// engine is not here, so every edit fails: the listener is told onFailure a moment later on the
// main thread, and no output file is written.
package VideoHandle;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class EpEditor {

    public static class OutputOption {
        final String outPath;

        public OutputOption(String outPath) {
            this.outPath = outPath;
        }
    }

    public EpEditor(Context context) {
    }

    public void exec(EpVideo video, OutputOption option, OnEditorListener listener) {
        fail(listener);
    }

    public void merge(List<EpVideo> videos, OutputOption option, OnEditorListener listener) {
        fail(listener);
    }

    private void fail(final OnEditorListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onFailure();
            }
        });
    }
}
