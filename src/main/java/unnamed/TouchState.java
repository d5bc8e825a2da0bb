package unnamed;

/**
 * What a TouchImageView is doing with its image matrix.
 */
public enum TouchState {
	NONE, DRAG, ZOOM, FLING, ANIMATE_ZOOM
}
