/*
 * A tile layer that marks obstacle cells with tile index 1. Each mapN method fills rectangles
 * given as column, row, width and height, or sets single cells. map1 and map5 mark the whole grid.
 */
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.TiledLayer;

public class Map extends TiledLayer {

	public Map(int columns, int rows, Image image, int tileWidth, int tileHeight) {
		super(columns, rows, image, tileWidth, tileHeight);
	}

	void map1() {
		fillCells(0, 0, getColumns(), getRows(), 1);
	}

	void map2() {
		// For example, this marks columns 18 to 27 of row 14, one row high.
		fillCells(18, 14, 10, 1, 1);
		fillCells(6, 12, 1, 9, 1);
		fillCells(20, 2, 2, 2, 1);
	}

	void map3() {
		fillCells(8, 22, 3, 2, 1);
		fillCells(24, 8, 2, 1, 1);
	}

	void map4() {
		setCell(21, 23, 1);
	}

	void map5() {
		map1();
	}

	void map6() {
		fillCells(8, 3, 2, 2, 1);
		fillCells(1, 4, 2, 3, 1);
	}

	void map7() {
		fillCells(0, 10, 1, 2, 1);
	}

	void map8() {
		fillCells(20, 20, 4, 3, 1);
	}
}
