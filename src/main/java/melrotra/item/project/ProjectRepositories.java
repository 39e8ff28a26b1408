/*
 * Builds the five item repositories (matrices, functions, timers, presentations, charts) of one
 * project and keeps them both in fields and in a map keyed by ItemType. All five receive the same
 * notifier, loader, saver, root directory, project name and factory, plus this holder, so one
 * repository can reach another, as TimersRepository does to look up functions. Callers use the
 * typed getters for a specific repository and getRepository or getRepositories for generic
 * handling by type.
 */
package melrotra.item.project;

import java.util.Collection;
import java.util.EnumMap;

import melrotra.file.IItemsSaver;
import melrotra.file.IProjectLoader;
import melrotra.item.InfoGatherer;
import melrotra.item.events.project.ProjectNotifier;
import melrotra.item.type.ItemType;

/**
 * Holds all the repositories
 */
public class ProjectRepositories {

	private MatricesRepository matricesRepository;
	private FunctionsRepository functionsRepository;

	private PresentationsRepository presentationsRepository;
	private ChartsRepository chartsRepository;
	private TimersRepository timersRepository;
	/**
	 * EnumMap keeps one repository per ItemType and iterates in the enum's declaration order;
	 * types never put here have no repository.
	 */
	private EnumMap<ItemType, IRepository> mapRepository;

	/**
	 * Each repository gets this holder while later fields are still unset; the shown
	 * TimersRepository only stores it and calls getFunctionsRepository after construction has
	 * finished. Only the matrices and functions repositories are given the InfoGatherer.
	 */
	public ProjectRepositories(ProjectNotifier notifier, IProjectLoader loader, IItemsSaver saver, String rootDir, String projectName,
			InternalItemFactory factory, InfoGatherer infoGatherer) {

		mapRepository = new EnumMap<ItemType, IRepository>(ItemType.class);
		matricesRepository = new MatricesRepository(notifier, loader, saver, rootDir, projectName, factory, this, infoGatherer);
		functionsRepository = new FunctionsRepository(notifier, loader, saver, rootDir, projectName, factory, this, infoGatherer);
		timersRepository = new TimersRepository(notifier, loader, saver, rootDir, projectName, factory, this);
		presentationsRepository = new PresentationsRepository(notifier, loader, saver, rootDir, projectName, factory, this);
		chartsRepository = new ChartsRepository(notifier, loader, saver, rootDir, projectName, factory, this);
		mapRepository.put(ItemType.MATRIX, matricesRepository);
		mapRepository.put(ItemType.FUNCTION, functionsRepository);
		mapRepository.put(ItemType.TIMER, timersRepository);
		mapRepository.put(ItemType.PRESENTATION, presentationsRepository);
		mapRepository.put(ItemType.CHART, chartsRepository);

	}

	/**
	 * the matrices repository
	 * 
	 * @return the matrices repository
	 */
	public MatricesRepository getMatricesRepository() {
		return matricesRepository;
	}

	/**
	 * the functions repository
	 * 
	 * @return the functions repository
	 */
	public FunctionsRepository getFunctionsRepository() {
		return functionsRepository;
	}

	/**
	 * the presentations repository
	 * 
	 * @return the presentations repository
	 */
	public PresentationsRepository getPresentationsRepository() {
		return presentationsRepository;
	}

	/**
	 * the charts repository
	 * 
	 * @return the charts repository
	 */
	public ChartsRepository getChartsRepository() {
		return chartsRepository;
	}

	/**
	 * the timers repository
	 * 
	 * @return the timers repository
	 */
	public TimersRepository getTimersRepository() {
		return timersRepository;
	}

	/**
	 * Looks the type up in the map, so any ItemType other than the five registered in the
	 * constructor, or null, ends in a ProjectException naming the type.
	 */
	public IRepository getRepository(ItemType type) throws ProjectException {
		IRepository repo = mapRepository.get(type);
		if (repo != null) {
			return repo;
		} else {
			throw new ProjectException("No repository found for " + type);
		}
	}

	/**
	 * Returns the map's values view, in ItemType order rather than construction order.
	 */
	public Collection<IRepository> getRepositories() {
		return mapRepository.values();
	}

}
