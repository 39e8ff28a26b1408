package melrotra.item.chart.specific;

import melrotra.item.NameAndPackage;
import melrotra.item.chart.ChartException;
import melrotra.item.chart.ChartWithAxes;
import melrotra.item.chart.data.internal.SimpleItem;
import melrotra.item.chart.data.shared.CategoryDataByPrefix;
import melrotra.item.chart.data.shared.CategoryDataByTexts;
import melrotra.item.chart.data.shared.ICategoryData;
import melrotra.item.chart.data.shared.SimpleData;
import melrotra.item.matrix.Matrix;
import melrotra.item.project.Project;
import melrotra.item.project.ProjectException;
import melrotra.item.type.ChartType;
import melrotra.item.type.MatrixType;

import net.jcip.annotations.GuardedBy;

/**
 * Category chart: numeric series over categories. The categories are named by a text matrix or by
 * a prefix; they are held apart from the series and no item listens on the text matrix.
 */
public class CategoryChart extends ChartWithAxes {

	@GuardedBy("lockItems")
	private SimpleItem[] items = new SimpleItem[0];
	/**
	 * Separate from lockCategory, so the series and the categories are set independently.
	 */
	private Object lockItems = new Object();

	/**
	 * Either the category text matrix (texts, with step) or the prefix data; both null until set.
	 */
	@GuardedBy("lockCategory")
	private Matrix categoryTexts;
	@GuardedBy("lockCategory")
	private int categoryStep;
	@GuardedBy("lockCategory")
	private CategoryDataByPrefix categoryPrefix;
	private Object lockCategory = new Object();

	public CategoryChart(NameAndPackage nap, Project project) {
		super(nap, project);
	}

	@Override
	public ChartType getChartType() {
		return ChartType.CATEGORY;
	}

	/**
	 * Replaces all series, in order; the old items are destroyed. If one series cannot be built,
	 * the items already made are destroyed and the old series stay.
	 */
	public void setData(SimpleData[] data) throws ChartException {
		// The new items are built outside the lock; only the swap below is done under it.
		SimpleItem[] built = new SimpleItem[data.length];
		try {
			for (int i = 0; i < data.length; i++)
				built[i] = new SimpleItem(data[i], this);
		} catch (ChartException e) {
			// Items already built listen on their matrices, so they are destroyed before the
			// exception goes on.
			destroyItems(built);
			throw e;
		} catch (ClassCastException e) {
			destroyItems(built);
			// A matrix of the wrong type shows up as a ClassCastException while building; it is
			// reported through wrongMatrixType.
			throw wrongMatrixType(e);
		}
		SimpleItem[] old;
		synchronized (lockItems) {
			old = items;
			items = built;
		}
		// Destroyed after the lock is released, so the old items stop listening without lockItems
		// being held.
		destroyItems(old);
	}

	/**
	 * A text matrix must be in the project and be of type TEXT. Its live name is kept, so a
	 * rename is followed.
	 */
	public void setCategoryData(ICategoryData data) throws ChartException {
		if (data instanceof CategoryDataByTexts) {
			Matrix texts;
			try {
				texts = getProject().getMatrix(((CategoryDataByTexts) data).getTextsNamePackage());
			} catch (ProjectException e) {
				throw new ChartException("Getting the category texts of the chart " + getNamePackage() + " got", e);
			}
			// Checked before anything is stored, so a rejected matrix leaves the previous category
			// data in place.
			if (texts.getMatrixType() != MatrixType.TEXT)
				throw new ChartException("The category matrix (" + texts + ") is not a text matrix");
			synchronized (lockCategory) {
				categoryTexts = texts;
				categoryStep = data.getStep();
				// Texts and prefix exclude each other: setting one clears the other.
				categoryPrefix = null;
			}
		} else if (data instanceof CategoryDataByPrefix) {
			synchronized (lockCategory) {
				categoryTexts = null;
				categoryPrefix = (CategoryDataByPrefix) data;
			}
		} else {
			throw new ChartException("The category data " + data + " of the chart " + getNamePackage() + " is not recognized");
		}
	}

	/**
	 * Never null: a chart given no category data has an empty prefix with step 1, so its categories
	 * are the plain numbers.
	 */
	public ICategoryData getCategoryData() throws ChartException {
		synchronized (lockCategory) {
			if (categoryTexts != null)
				return new CategoryDataByTexts(categoryTexts.getNamePackage(), categoryStep);
			if (categoryPrefix != null)
				return categoryPrefix;
		}
		return new CategoryDataByPrefix("", 1);
	}

	/**
	 * The series only; the category data is read with getCategoryData.
	 */
	@Override
	public SimpleData[] getData() throws ChartException {
		SimpleItem[] items = getItems();
		SimpleData[] data = new SimpleData[items.length];
		for (int i = 0; i < items.length; i++)
			data[i] = items[i].buildData();
		return data;
	}

	@Override
	public SimpleItem[] getItems() {
		synchronized (lockItems) {
			// A copy, so callers cannot change the chart's array; the items themselves are shared.
			return items.clone();
		}
	}

	/**
	 * Destroys the series and forgets the category data.
	 */
	@Override
	public void removeAll() throws ChartException {
		SimpleItem[] old;
		synchronized (lockItems) {
			old = items;
			items = new SimpleItem[0];
		}
		synchronized (lockCategory) {
			categoryTexts = null;
			categoryPrefix = null;
		}
		// Destroyed outside both locks, after the chart already shows no series.
		destroyItems(old);
	}
}
