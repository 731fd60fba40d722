package garriren.airballoon.dualphoto.frame.myTouch;

/**
 * Touch listener for the second photo slot of the double-frame editor; behaves like its parent.
 */
public class GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_MultiTouchListenerDouble extends GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_MultiTouchListener {
}
