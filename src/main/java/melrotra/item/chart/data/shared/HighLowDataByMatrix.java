/*
 * Quote series whose X values come from a separate matrix rather than a step. It adds that X
 * reference to the inherited high/low/open/close/volume set and implements IDataByXMatrix so
 * callers can fetch it directly.
 */
package melrotra.item.chart.data.shared;

import melrotra.item.NameAndPackage;
import melrotra.item.type.HighLowChartItemType;

/**
 * Данные в формате котировок, X для которых задается матрицей
 */
public class HighLowDataByMatrix extends HighLowDataAbstract implements IChartData, IDataByXMatrix {
	private static final long serialVersionUID = 1509806384157754507L;
	private NameAndPackage xNamePackage;
	public HighLowDataByMatrix(String name, NameAndPackage xNamePackage, NameAndPackage highNamePackage, NameAndPackage lowNamePackage,
			NameAndPackage openNamePackage, NameAndPackage closeNamePackage, NameAndPackage volumeNamePackage, HighLowChartItemType itemType) {
		super(name, highNamePackage, lowNamePackage, openNamePackage, closeNamePackage, volumeNamePackage, itemType);
		this.xNamePackage = xNamePackage;
	}

	/**
	 * Fixed order of six entries: X first, then high, low, open, close, volume; index 0 here is X,
	 * unlike HighLowDataByStep.
	 */
	public NameAndPackage[] getMatrices() {
		return new NameAndPackage[] { xNamePackage, getHighNamePackage(), getLowNamePackage(), getOpenNamePackage(), getCloseNamePackage(),
				getVolumeNamePackage() };
	}

	@Override
	public NameAndPackage getXNamePackage() {
		return xNamePackage;
	}
}
