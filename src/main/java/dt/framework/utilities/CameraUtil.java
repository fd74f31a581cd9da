package dt.framework.utilities;

import android.hardware.Camera;

/**
 * Check the support of the camera.
 *
 */
@SuppressWarnings("deprecation")
public class CameraUtil {
    /**
     * Check camera.
     *
     * @return true if the camera could be opened and released
     */
    public static boolean checkCamera() {
        boolean result = false;
        try {
            // Camera.open() returns null without a back-facing camera and throws if the camera is
            // busy. Either case ends in the catch.
            Camera camera = Camera.open();
            // if cant open camera. error will occur and catch.
            camera.stopPreview();
            camera.release();
            result = true;
        } catch (Exception e) {
            result = false;
            System.out.print("\nError on Camera - " + e.toString());
        }
        return result;
    }
}
