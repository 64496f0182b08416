// Stand-in for the VideoHandle video editor library (VideoHandle.EpVideo): a video to edit and the
// clip asked for, kept.
package VideoHandle;

public class EpVideo {

    private final String videoPath;
    private float clipStart;
    private float clipDuration;
    private boolean clip;

    public EpVideo(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public EpVideo clip(float start, float duration) {
        clip = true;
        clipStart = start;
        clipDuration = duration;
        return this;
    }
}
