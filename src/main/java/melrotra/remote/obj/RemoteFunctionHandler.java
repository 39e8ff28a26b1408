package melrotra.remote.obj;

import melrotra.item.FunctionHandler;
import melrotra.item.NameAndPackage;
import melrotra.item.type.ItemType;
import melrotra.remote.ri.function.IRFunctionHandler;
import melrotra.remote.ri.template.IRTemplate;

/**
 * The view of one of the project's functions. It reads the function on each call, so it follows
 * renames.
 */
public class RemoteFunctionHandler implements IRFunctionHandler {
	/**
	 * The function is held, not copied, so every getter reads the live function and a rename or
	 * comment change shows at once.
	 */
	private final FunctionHandler function;

	public RemoteFunctionHandler(FunctionHandler function) {
		this.function = function;
	}

	@Override
	public ItemType getItemType() {
		// Fixed, since this view only ever wraps a function.
		return ItemType.FUNCTION;
	}

	@Override
	public NameAndPackage getNamePackage() {
		return function.getNamePackage();
	}

	@Override
	public String getComment() {
		return function.getComment();
	}

	/**
	 * Templates are their own views.
	 */
	@Override
	public IRTemplate getTemplate() {
		// Returned as is, with no view built around it.
		return function.getTemplate();
	}

	/**
	 * The project's own function.
	 */
	public FunctionHandler getFunctionHandler() {
		return function;
	}

	@Override
	public String toString() {
		return function.toString();
	}
}
