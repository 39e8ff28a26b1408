/*
 * Stores the five matrix references of a quote series (high, low, open and close for the candle
 * body and wicks, plus volume) with a series name and item type, all fixed at construction.
 * Subclasses add the X source and decide which references getMatrices returns and in what order,
 * building those arrays from the getters here.
 */
package melrotra.item.chart.data.shared;

import melrotra.item.NameAndPackage;
import melrotra.item.type.HighLowChartItemType;

/**
 * Данные в формате котировок - Хранятся векторы значений: High, Low, Open, Close, Volume (Close-Open - свеча, с фитилями High и Low)
 */
public abstract class HighLowDataAbstract implements IChartData {
	private static final long serialVersionUID = 8658971424414108634L;
	private String name;
	private NameAndPackage highNamePackage;
	private NameAndPackage lowNamePackage;
	private NameAndPackage openNamePackage;
	private NameAndPackage closeNamePackage;
	private NameAndPackage volumeNamePackage;
	/**
	 * Chart item type fixed at construction; it is only stored and returned here.
	 */
	private HighLowChartItemType itemType;

	/**
	 * Assigns each argument as given, with no null checks, so any of the five references may be
	 * null.
	 */
	public HighLowDataAbstract(String name, NameAndPackage highNamePackage, NameAndPackage lowNamePackage, NameAndPackage openNamePackage,
			NameAndPackage closeNamePackage, NameAndPackage volumeNamePackage, HighLowChartItemType itemType) {
		this.name = name;
		this.highNamePackage = highNamePackage;
		this.lowNamePackage = lowNamePackage;
		this.openNamePackage = openNamePackage;
		this.closeNamePackage = closeNamePackage;
		this.volumeNamePackage = volumeNamePackage;
		this.itemType = itemType;
	}

	public NameAndPackage getHighNamePackage() {
		return highNamePackage;
	}

	public NameAndPackage getLowNamePackage() {
		return lowNamePackage;
	}

	public NameAndPackage getOpenNamePackage() {
		return openNamePackage;
	}

	public NameAndPackage getCloseNamePackage() {
		return closeNamePackage;
	}

	public NameAndPackage getVolumeNamePackage() {
		return volumeNamePackage;
	}

	public String getName() {
		return name;
	}

	public HighLowChartItemType getItemType() {
		return itemType;
	}
}
