package bin;

/**
 * Constants of the game.
 */
class Cost
{
	/**
	 * Byte length of each image packed back to back in "/image/img.dat", in the order
	 * PicchiaDuroCanvas.loadResources reads them.
	 */
	static final int[] imageSizes = {
		81, 81, 81, 81, 81, 81, 81, 86, 86, 86, 118, 118, 117, 117, 117, 117, 117, 102, 102, 102,
		102, 102, 143, 143, 143, 143, 143, 143, 102, 98, 86, 98, 80, 80, 80, 81, 81, 81, 81, 95,
		95, 95, 87, 87, 87, 87, 87, 87, 87, 130, 130, 131, 130, 213, 214, 213, 213, 213, 82, 82,
		82, 82, 82, 102, 102, 81, 82, 82, 82, 82, 82, 102
	};
}
