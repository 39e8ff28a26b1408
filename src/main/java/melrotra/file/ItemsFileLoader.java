package melrotra.file;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import melrotra.item.IItemAdder;
import melrotra.item.NameAndPackage;
import melrotra.item.events.machine.MachineMessagesNotifier;
import melrotra.item.events.message.ExceptionMessage;
import melrotra.item.events.message.Message;
import melrotra.item.events.project.ProjectNotifier;
import melrotra.item.type.ItemType;
import melrotra.util.XMLException;

/**
 * Reads the files that ItemsFileSaver writes. The name of each item comes from its file name.
 * Templates are read from the machine directory.
 */
public class ItemsFileLoader implements IProjectLoader, ITemplateLoader {

	private static final String EXTENSION = ".xml";

	private String machineDir;

	public ItemsFileLoader(String machineDir) {
		// Templates are read from here, and it also stands in for the root directory ".".
		this.machineDir = machineDir;
	}

	/**
	 * Returns the text of the project file, the path of which ends with project.mxp.
	 */
	public static String loadProject(String projectFilePath) throws IOException {
		return FileLoader.loadFile(projectFilePath);
	}

	@Override
	public void loadItems(String rootDir, ItemType type, ProjectNotifier notifier, IItemAdder adder) {
		// A root directory of "." reads the items kept in the machine directory.
		List<Message> messages = load(ItemsFileSaver.resolve(rootDir, machineDir), type, adder);
		// The messages are sent once, in a single batch after every item was tried, and not at all
		// when every item loaded.
		if (messages.size() > 0) {
			notifier.notifyMessage(messages.toArray(new Message[messages.size()]));
		}
	}

	@Override
	public void loadTemplates(MachineMessagesNotifier notifier, IItemAdder adder) {
		List<Message> messages = load(machineDir, ItemType.TEMPLATE, adder);
		if (messages.size() > 0) {
			notifier.notifyMessage(messages.toArray(new Message[messages.size()]));
		}
	}

	/**
	 * Adds every file of the type directory, in file name order, and returns a message for each
	 * one that failed. A missing directory holds no items.
	 */
	private List<Message> load(String dir, ItemType type, IItemAdder adder) {
		List<Message> messages = new ArrayList<Message>();
		File typeDir = ItemsFileSaver.typeDir(dir, type);
		// A type directory that is missing, or is not a directory, leaves this empty, so it counts
		// as zero items.
		File[] files = new File[0];
		if (typeDir.isDirectory()) {
			files = typeDir.listFiles(new FileFilter() {
				@Override
				public boolean accept(File f) {
					return f.isFile() && f.getName().endsWith(EXTENSION);
				}
			});
			// listFiles returns null on an I/O error. That is reported as one message and treated
			// as an empty directory.
			if (files == null) {
				messages.add(new ExceptionMessage("loader", "Listing the directory " + typeDir + " got an error",
						new IOException("Cannot list " + typeDir)));
				files = new File[0];
			}
			// Sorting by path keeps the load order the same across runs, whatever order the file
			// system lists files in.
			Arrays.sort(files);
		}
		// The adder is told the count even when it is zero.
		adder.itemsToAdd(files.length);
		for (File file : files) {
			String fileName = file.getName();
			// The extension is cut off the file name to get the name, for example "test.a1.xml"
			// gives "test.a1".
			NameAndPackage nap = NameAndPackage.fromText(fileName.substring(0, fileName.length() - EXTENSION.length()));
			try {
				adder.addItem(nap, FileLoader.loadFile(file.getPath()));
			} catch (IOException e) {
				messages.add(new ExceptionMessage("loader", "Reading the " + type + " file " + file + " got", e));
			} catch (XMLException e) {
				messages.add(new ExceptionMessage("loader", "Loading the " + type + " " + nap + " from " + file + " got", e));
			}
		}
		return messages;
	}
}
