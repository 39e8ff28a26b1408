package melrotra.item.project;

import java.util.Collection;

import melrotra.item.ILoadReport;
import melrotra.item.Item;
import melrotra.item.NameAndPackage;

/**
 * The operations that Project calls on the repository of every item type.
 */
public interface IRepository {
	Collection<? extends Item> getItems();

	/**
	 * @return the item, or null when the repository does not hold it
	 */
	Item getItem(NameAndPackage namePackage);

	void saveItem(Item item) throws ProjectException;

	void loadInProject(ILoadReport report, Project project);
}
