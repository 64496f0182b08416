// Stand-in for the VideoHandle video editor library (VideoHandle.OnEditorListener).
package VideoHandle;

public interface OnEditorListener {

    void onSuccess();

    void onFailure();

    void onProgress(float progress);
}
