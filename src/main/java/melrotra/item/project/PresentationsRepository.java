package melrotra.item.project;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import melrotra.file.FileWriteException;
import melrotra.file.IItemsSaver;
import melrotra.file.IProjectLoader;
import melrotra.file.xml.PresentationXML;
import melrotra.item.IItemAdder;
import melrotra.item.ILoadReport;
import melrotra.item.Item;
import melrotra.item.NameAndPackage;
import melrotra.item.Presentation;
import melrotra.item.build.presentation.PresentationBuild;
import melrotra.item.build.presentation.PresentationBuildPart;
import melrotra.item.events.message.ExceptionMessage;
import melrotra.item.events.message.Message;
import melrotra.item.events.project.ProjectEvent;
import melrotra.item.events.project.ProjectNotifier;
import melrotra.item.matrix.Matrix;
import melrotra.item.matrix.MatrixData;
import melrotra.item.presentation.PresentationException;
import melrotra.item.presentation.attributes.PresentedAttributes;
import melrotra.item.presentation.object.IPresentedObjectData;
import melrotra.item.presentation.object.PresentedMatrixData;
import melrotra.item.presentation.object.PresentedText;
import melrotra.item.type.ItemType;
import melrotra.item.type.OperationType;
import melrotra.item.type.PresentedType;
import melrotra.util.XMLException;

/**
 * Keeps the project's presentations in a TreeMap keyed by name-package, so iteration follows key
 * order. Every change to the map is announced through the notifier and written through the saver
 * under rootDir.
 */
public class PresentationsRepository implements IRepository {
    // presentation objects         
    private Map<NameAndPackage, Presentation> mapPresentation = new TreeMap<NameAndPackage, Presentation>();
    // project notifier 
    private ProjectNotifier notifier;
    // item saver
    private IItemsSaver saver;
    // item project loader
    private IProjectLoader loader;
    // root dir
    private String rootDir;
    // project name
    private String projectName;
    // internal item factory
    private InternalItemFactory factory;
    // all project repositories
    private ProjectRepositories repositories;

    /** 
     * Constructor
     */
    public PresentationsRepository(ProjectNotifier notifier,
            IProjectLoader loader, IItemsSaver saver, String rootDir, String projectName, InternalItemFactory factory, ProjectRepositories repositories) {
        this.notifier = notifier;
        this.loader = loader;
        this.saver = saver;
        this.rootDir = rootDir;
        this.projectName = projectName;
        this.factory = factory;
        this.repositories = repositories;
    }

    /** 
     * Add a presentation 
     */
    public Presentation addPresentation(PresentationBuild build) throws ProjectException, ProjectCheckException {
        // check presentation to be added 
        checkAddPresentation(build);
        // create a new presentation object 
        Presentation presentation = factory.newPresentation(build.getNamePackage());
        // fill the presentation using the presentation build
        buildPresentation(presentation, build);
        // add the presentation to the project
        addPresentationInternal(presentation);
        // save the presentation      
        savePresentation(presentation);
        // return presentation 
        return presentation;
    }

    /** 
     * Check if the presentation can be added 
     */
    private void checkAddPresentation(PresentationBuild build) throws ProjectCheckException {
        // build presentation name and package 
        NameAndPackage nap = build.getNamePackage();
        // check if the presentation already exists 
        if (mapPresentation.containsKey(nap))
            throw new ProjectCheckException("The presentation " + nap +
                    " that you are adding is already in the project");
        // check if the presentation build is a correct one 
        checkPresentationBuildParts(build);
    }

    /** 
     * Check if the presentation can be updated
     */
    private void checkUpdatePresentation(PresentationBuild build) throws ProjectCheckException {
        // build presentation name and package 
        NameAndPackage nap = build.getNamePackage();
        // check if the presentation that you are updating exists
        if (!mapPresentation.containsKey(nap))
            throw new ProjectCheckException("The presentation " + nap +
                    " that you are updating is not in the project");
        // check if the presentation build is a correct one 
        checkPresentationBuildParts(build);
    }

    /** 
     * Check if a presentation build is a correct one.
     * If the matrices in the presentation exist in the project then it is a
     * correct one.
     */
    private void checkPresentationBuildParts(PresentationBuild build) throws ProjectCheckException {
        // build name and package for presentation build  
        NameAndPackage presentationNap = build.getNamePackage();
        // build presentation parts
        List<PresentationBuildPart> buildParts = build.getParts();
        // matrices repository 
        MatricesRepository matricesRepository = repositories.getMatricesRepository();
        // check if all matrices added to the build exist in the project 
        for (PresentationBuildPart part : buildParts) {
            // get presented object data object from the presentation part
            IPresentedObjectData objectData = part.getObjectData();
            // check if the object is a presented matrix
            if (objectData.getType() == PresentedType.MATRIX) {
                // get presented matrix data 
                MatrixData matrixData = ((PresentedMatrixData) objectData).getMatrixData();
                // get matrix name and package
                NameAndPackage matrixNap = matrixData.getNamePackage();
                // get internal matrix from the matrices repository
                Matrix matrix = matricesRepository.getMatrixInternal(matrixNap);
                // if the matrix does not exist our project is not correct
                if (matrix == null)
                    throw new ProjectCheckException("The matrix " + matrixData.getNamePackage() +
                            " included in the presentation build " +
                            presentationNap +
                            " is not in the project");
                // check the matrix type in the presentation build 
                // and the real matrix type in the project       
                if (matrix.getMatrixType() != matrixData.getMatrixType())
                    throw new ProjectCheckException("The matrix " + matrixData.getNamePackage() +
                            " included in the presentation build " +
                            presentationNap +
                            " does not have the same type (" +
                            matrixData.getMatrixType() +
                            ") as the one in the project (" +
                            matrix.getMatrixType() + ")");
            }
        }
    }

    /** 
     * Add the given presentation to the project 
     */
    private void addPresentationInternal(Presentation presentation) throws ProjectException {
        // On the load path this runs without checkAddPresentation. Referenced matrices are not
        // verified there, and the map insertion is the only step that meets a duplicate key.
        Project.addToMap(presentation, mapPresentation, true);
        // notify project added event
        ProjectEvent projectEvent = new ProjectEvent(OperationType.ADD,
                presentation.getNamePackage(),
                ItemType.PRESENTATION, null);
        // The event goes out after the insertion, so a listener calling getItem or getPresentation
        // already finds the presentation.
        notifier.notifyProjectEvent(projectEvent);
    }

    /** 
     * Check if the presentation can be deleted 
     */
    private void checkDeletePresentation(NameAndPackage nap) throws ProjectCheckException {
        // check if the presentation that you are deleting exists
        if (!mapPresentation.containsKey(nap))
            throw new ProjectCheckException("The presentation " + nap +
                    " that you are deleting is not in the project");
    }

    /** 
     * Delete the presentation with the given package and name
     */
    public void deletePresentation(NameAndPackage nap) throws ProjectException, ProjectCheckException {
        // check if we can delete the presentation 
        checkDeletePresentation(nap);
        // The map entry is removed and the DELETE event sent before the file is removed. If
        // removeItem fails, the presentation is already gone from the project even though its file
        // remains.
        try {
            // delete the presentation from the project
            deletePresentationInternal(nap);
            // remove item
            saver.removeItem(rootDir, ItemType.PRESENTATION, nap);
        } catch (FileWriteException e) {
            // The file error is chained as the cause, so callers deal with a single
            // ProjectException type.
            throw new ProjectException("Deleting the presentation " + nap + " from the project " + projectName + " got", e);
        }
    }

    /**
     * There is no existence check here. Removing a missing key changes nothing, but the DELETE
     * event is still sent, so callers check first, as deletePresentation does.
     */
    private void deletePresentationInternal(NameAndPackage nap) {
        // delete the presentation object
        mapPresentation.remove(nap);
        // notify project deleted event
        ProjectEvent projectEvent = new ProjectEvent(OperationType.DELETE, nap,
                ItemType.PRESENTATION, null);
        notifier.notifyProjectEvent(projectEvent);
    }

    /** 
     * Return the presentation with the given package and name.
     * Throw a ProjectException if it is not found
     */
    public Presentation getPresentation(NameAndPackage nap) throws ProjectException {
        // A TreeMap without a comparator throws NullPointerException for a null key instead of
        // returning null.
        Presentation presentation = mapPresentation.get(nap);
        // An absent presentation becomes an exception here, whereas getItem returns null.
        if (presentation == null)
            throw new ProjectException("No presentation with name-package " + nap +
                    " found in the project " + projectName);
        return presentation;
    }

    /** 
     * Load all presentations in the project
     */
    public void loadInProject(final ILoadReport report, final Project project) {
        // creating item adder for presentations
        IItemAdder adder = new IItemAdder() {
            // Failures are turned into messages rather than thrown, so one bad file does not stop
            // the others from loading. The report is told only about successes, so loaded items
            // can number fewer than announced ones.
            public void addItem(NameAndPackage nap, String xml)  {
                // The parsed presentation goes straight into the map without
                // checkPresentationBuildParts.
                try {
                    // load a presentation from the given xml 
                    Presentation presentation = PresentationXML.fromXML(nap, xml, project);
                    // add the presentation to the project 
                    addPresentationInternal(presentation);
                    // notify the load report for a new loaded item 
                    report.loaded(ItemType.PRESENTATION);
                }catch(XMLException e){
                    // Parse errors and insertion errors are reported with the same text. The cause
                    // attached to the message tells them apart.
                    notifier.notifyMessage(new ExceptionMessage("Project GUI", 
                            "Reading the presentation XML file with xml " + xml+" got", e));                                                    
                }catch(ProjectException e) {
                    notifier.notifyMessage(new ExceptionMessage("Project GUI", 
                            "Reading the presentation XML file with xml " + xml + " got", e));                   
                }
            }
            // Passes the loader's item count to the report, so the report can compare it with the
            // loaded calls.
            public void itemsToAdd(int number) {
                // notify the load report for the number of items to add
                report.toLoad(ItemType.PRESENTATION, number);
            }
        };
        // load the presentation using the item adder created
        loader.loadItems(rootDir, ItemType.PRESENTATION, notifier, adder);
    }

    /** 
     * Save the presentation in the project
     */
    void savePresentation(Presentation presentation) throws ProjectException {
        // The XML is produced before anything is written. A conversion failure therefore leaves
        // the stored file untouched.
        try {
            // get presentation xml using the presentation xml class 
            String presentationXML = PresentationXML.toXML(presentation);
            // get presentation package and name
            NameAndPackage nap = presentation.getNamePackage();
            // save presentation item
            saver.saveItem(rootDir, ItemType.PRESENTATION, nap, presentationXML);
        } catch (XMLException e) {
            // Kept apart from the write failure below, so the message says whether conversion or
            // writing failed.
            throw new ProjectException("Converting the presentation " + presentation.getNamePackage() +
                    " to XML so that it can be saved got", e);
        } catch (FileWriteException e) {
            throw new ProjectException("Saving the presentation " + presentation.getNamePackage() + " got", e);
        }
    }

    /** 
     * Update the presentation with the presentation build
     */
    public Presentation updatePresentation(PresentationBuild build) throws ProjectException, ProjectCheckException {
        // check if we can update the presentation
        checkUpdatePresentation(build);
        // get the presentation that we want to update
        Presentation presentation = mapPresentation.get(build.getNamePackage());
        // build the presentation object again with the presentation build
        buildPresentation(presentation, build);
        // update the presentation in the project 
        updatePresentationInternal(presentation);
        // save the presentation
        savePresentation(presentation);
        // return presentation
        return presentation;
    }

    /** 
     * Populate the item type presentation with the given presentation build 
     */
    private void buildPresentation(Presentation presentation, PresentationBuild build) throws ProjectException {
        // removeAll comes first so that an update replaces the old parts instead of appending to
        // them. If a part fails partway through, the presentation keeps only the parts added
        // before it. During an update this is the object already in the map.
        try {
            // remove all parts from the presentation
            presentation.removeAll();
            // get matrices repository
            MatricesRepository matricesRepository = repositories.getMatricesRepository();
            // get parts from presentation build
            List<PresentationBuildPart> buildParts = build.getParts();
            // read all parts from the build 
            for (PresentationBuildPart part : buildParts) {
                // get presented object id                 
                String presentedId = part.getPresentedId();
                // get presented object attributes 
                PresentedAttributes attributes = part.getAttributes();
                // get presented object data 
                IPresentedObjectData objectData = part.getObjectData();
                // check if the object is a presented matrix 
                if (objectData.getType() == PresentedType.MATRIX) {
                    // get matrix data from the presented object data 
                    MatrixData matrixData = ((PresentedMatrixData) objectData).getMatrixData();
                    // add presented matrix to the presentation object 
                    presentation.addMatrixWithId(presentedId,
                            matricesRepository.getMatrix(matrixData.getNamePackage()),
                            attributes);
                } else {
                    // get presented text from the object data
                    PresentedText presentedText = (PresentedText) objectData;
                    // add presented text to the presentation object 
                    presentation.addTextWithId(presentedId, presentedText.getText(), attributes);
                }
            }
        } catch (PresentationException e) {
            // Only PresentationException is wrapped here. A ProjectException from getMatrix
            // propagates unchanged.
            throw new ProjectException("Building the presentation " + build.getNamePackage() +
                    " from the build parts got", e);
        }
    }

    /** 
     * Update the presentation in the project 
     */
    void updatePresentationInternal(Presentation presentation) throws ProjectException {
        // notify project updated event
        ProjectEvent projectEvent = new ProjectEvent(OperationType.UPDATE,
                presentation.getNamePackage(),
                ItemType.PRESENTATION, null);
        // There is nothing to change in the map, because buildPresentation altered the stored
        // object in place. Only listeners need telling.
        notifier.notifyProjectEvent(projectEvent);
    }

    /** 
     * Rename the presentation in the project 
     */
    public void renamePresentation(Presentation presentation, NameAndPackage nap) throws ProjectException {
        // rename presentation in the map repository
        NameAndPackage oldNap = renamePresentationInternal(presentation, nap);
        // notify project rename event
        ProjectEvent projectEvent = new ProjectEvent(OperationType.RENAME, oldNap,
                ItemType.PRESENTATION, nap);
        // The event carries the old name-package as the item and the new one as its target. The
        // internal rename sends no event of its own.
        notifier.notifyProjectEvent(projectEvent);
    }

    /** 
     * Rename the presentation from old name-package to the new one 
     */
    public NameAndPackage renamePresentationInternal(Presentation presentation, NameAndPackage nap) throws ProjectException {
        // Declared outside the try so the catch message can name it. Only renameItem throws
        // FileWriteException, and oldNap is set by then.
        NameAndPackage oldNap = null;
        // The order is: collision check, same-name check, remove under the old key, rename,
        // reinsert, rename the file. Removing before rename is needed because the TreeMap locates
        // the entry by its old key. If renameItem fails, the map already holds the new key. When
        // nap equals the current key of a presentation in the map, the first check fires, so the
        // same-package message appears only for a presentation that is not in the map.
        try {
            // check if a presentation with package nap already exists 
            if (mapPresentation.containsKey(nap))
                throw new ProjectException("A presentation with package " + nap +
                        " already exists");
            // get the name and package oldNap of the presentation
            oldNap = presentation.getNamePackage();
            // check oldNap==nap?
            if (oldNap.equals(nap))
                throw new ProjectException("The destination package is the same as the original for presentation "
                        + oldNap);
            // remove the presentation from the project repository map 
            mapPresentation.remove(oldNap);
            // rename the presentation
            presentation.rename(nap);
            // add the renamed presentation to the map
            Project.addToMap(presentation, mapPresentation, true);
            // rename the old presentation item to the new one 
            saver.renameItem(rootDir, ItemType.PRESENTATION, oldNap, nap);
            // The old key is returned so the caller can build the RENAME event.
            return oldNap;
        } catch (FileWriteException e) {
            // The ProjectExceptions thrown above are not caught here; they propagate as they are.
            throw new ProjectException("Renaming the presentation " + oldNap + " to " + nap + " got", e);
        }
    }

    /** 
     * Return a collection with all items of type presentation in the repository 
     */
    public Collection<Presentation> getItems() {
        // This is the TreeMap's live view, not a copy, in key order. Later changes show through
        // it.
        return mapPresentation.values();
    }

    /** 
     * Return the presentation with the given package and name
     */
    public Item getItem(NameAndPackage nap) {
        // Returns null when absent, unlike getPresentation.
        return mapPresentation.get(nap);
    }

    /** 
     * Save item 
     */
    public void saveItem(Item item) throws ProjectException {
        // A non-Presentation item fails with ClassCastException.
        savePresentation((Presentation) item);
    }

    /** 
     * Move the set of given presentations to the package packageDest 
     */
    public void move(Presentation[] selPresentations, String packageDest, Project project) {
        // creating a list of project events and error message used to notify 
        // all the events / errors at the end of the move operation
        List<Message> messages = new ArrayList<Message>();
        // Events and messages are collected so that listeners receive one batched notification of
        // each kind after the loop.
        List<ProjectEvent> events = new ArrayList<ProjectEvent>();
        // A failure on one presentation does not stop the loop. Presentations already moved stay
        // moved.
        for (Presentation presentation : selPresentations) {
            // get name and package for the original presentation
            NameAndPackage nap = presentation.getNamePackage();
            // get item name 
            String name = nap.getName();
            // The simple name is kept and only the package replaced; for example, "test.Pres"
            // moved to "pippo.pluto" becomes "pippo.pluto.Pres".
            NameAndPackage destNamePackage = new NameAndPackage(name, packageDest);
            // This also catches the rename checks, such as a destination that already exists or a
            // destination equal to the current name-package.
            try {
                // rename the presentation
                renamePresentationInternal(presentation, destNamePackage);
                // create project event RENAME and put it in the list of events
                // with the old name-package and the new name-package
                events.add(new ProjectEvent(OperationType.RENAME, nap,
                        ItemType.PRESENTATION, destNamePackage));
            } catch (ProjectException e) {
                // put a message if the rename failed 
                messages.add(new ExceptionMessage("project", "Renaming the presentation " +
                        nap + " to " + destNamePackage + " got", e));
            }
        }
        // if there are events notify them 
        if (events.size() > 0)
            notifier.notifyProjectEvent(events.toArray(new ProjectEvent[events.size()]));
        // if there are messages notify them
        if (messages.size() > 0)
            notifier.notifyMessage(messages.toArray(new Message[messages.size()]));
    }
}
