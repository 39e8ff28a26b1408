/*
 * Quote series whose X positions come from a TimeStepInterval instead of a matrix; the step is
 * stored alongside the five inherited references and exposed through IDataByTimeStep.getStep.
 */
package melrotra.item.chart.data.shared;

import melrotra.item.NameAndPackage;
import melrotra.item.chart.data.TimeStepInterval;
import melrotra.item.type.HighLowChartItemType;

/**
 * Данные в формате котировок с заданным шагом по времени (Хранятся 5 векторов значений: High, Low, Open, Close, Volume)
 */
public class HighLowDataByStep extends HighLowDataAbstract implements IChartData, IDataByTimeStep  {
	private static final long serialVersionUID = -358496232605374206L;
	private TimeStepInterval step;

	public HighLowDataByStep(String name, TimeStepInterval step, NameAndPackage highNamePackage, NameAndPackage lowNamePackage,
			NameAndPackage openNamePackage, NameAndPackage closeNamePackage, NameAndPackage volumeNamePackage, HighLowChartItemType itemType) {
		super(name, highNamePackage, lowNamePackage, openNamePackage, closeNamePackage, volumeNamePackage, itemType);
		this.step = step;
	}

	/**
	 * Five entries in the order high, low, open, close, volume; with no X matrix, index 0 is high,
	 * unlike the six-entry array of HighLowDataByMatrix.
	 */
	public NameAndPackage[] getMatrices() {
		return new NameAndPackage[] { getHighNamePackage(), getLowNamePackage(), getOpenNamePackage(), getCloseNamePackage(), getVolumeNamePackage() };
	}

	@Override
	public TimeStepInterval getStep() {
		return step;
	}
}
