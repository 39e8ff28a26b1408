/*
 * Holds one ReentrantReadWriteLock per item type and hands out their read or write halves, either
 * by ItemType through an EnumMap or through a getter for each type. lockForWrite and lockForRead
 * take the locks of several types in the order the caller lists them, and the matching unlock
 * methods release them in reverse, so callers decide the acquisition order. The locks are
 * reentrant, so a thread may take a lock it already holds again.
 */
package melrotra.item.project;

import java.util.Collection;
import java.util.EnumMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import melrotra.item.type.ItemType;
import melrotra.util.ReverseArrayIterable;

/**
 * This class is responsible of accessing the locks to each item type
 * 
 */
public class ProjectLocks
{
	private ReadWriteLock lockMatrix = new ReentrantReadWriteLock();
	private ReadWriteLock lockTimer = new ReentrantReadWriteLock();
	private ReadWriteLock lockFunction = new ReentrantReadWriteLock();
	private ReadWriteLock lockChart = new ReentrantReadWriteLock();
	private ReadWriteLock lockPresentation = new ReentrantReadWriteLock();

	/**
	 * EnumMap iterates in ItemType declaration order, which is the order getLocks returns;
	 * loadProject depends on it.
	 */
	private EnumMap<ItemType, ReadWriteLock> mapLock = new EnumMap<ItemType, ReadWriteLock>(ItemType.class);

	public ProjectLocks()
	{
		mapLock.put(ItemType.MATRIX, lockMatrix);
		mapLock.put(ItemType.FUNCTION, lockFunction);
		mapLock.put(ItemType.PRESENTATION, lockPresentation);
		mapLock.put(ItemType.CHART, lockChart);
		mapLock.put(ItemType.TIMER, lockTimer);
	}

	private ReadWriteLock getLock(ItemType itemType) throws ProjectException
	{
		// EnumMap.get gives null for a type the constructor never put, which becomes a
		// ProjectException here.
		ReadWriteLock rwLock = mapLock.get(itemType);
		if (rwLock != null)
			return rwLock;
		throw new ProjectException("The lock for the item " + itemType + " does not exist");
	}

	public Lock getWriteLock(ItemType itemType) throws ProjectException
	{
		return getLock(itemType).writeLock();
	}

	public Lock getReadLock(ItemType itemType) throws ProjectException
	{
		return getLock(itemType).readLock();
	}

	public Lock getWriteLockMatrix()
	{
		return lockMatrix.writeLock();
	}

	public Lock getReadLockMatrix()
	{
		return lockMatrix.readLock();
	}

	public Lock getWriteLockTimer()
	{
		return lockTimer.writeLock();
	}

	public Lock getReadLockTimer()
	{
		return lockTimer.readLock();
	}

	public Lock getWriteLockFunction()
	{
		return lockFunction.writeLock();
	}

	public Lock getReadLockFunction()
	{
		return lockFunction.readLock();
	}

	public Lock getWriteLockChart()
	{
		return lockChart.writeLock();
	}

	public Lock getReadLockChart()
	{
		return lockChart.readLock();
	}

	public Lock getWriteLockPresentation()
	{
		return lockPresentation.writeLock();
	}

	public Lock getReadLockPresentation()
	{
		return lockPresentation.readLock();
	}

	public Collection<ReadWriteLock> getLocks()
	{
		return mapLock.values();
	}

	public void lockForWrite(ItemType... itemTypes)
	{
		for (ItemType itemType : itemTypes)
			mapLock.get(itemType).writeLock().lock();
	}

	public void lockForRead(ItemType... itemTypes)
	{
		for (ItemType itemType : itemTypes)
			mapLock.get(itemType).readLock().lock();
	}

	public void unlockForWrite(ItemType... itemTypes)
	{
		for (ItemType itemType : new ReverseArrayIterable<ItemType>(itemTypes))
			mapLock.get(itemType).writeLock().unlock();
	}

	public void unlockForRead(ItemType... itemTypes)
	{
		for (ItemType itemType : new ReverseArrayIterable<ItemType>(itemTypes))
			mapLock.get(itemType).readLock().unlock();
	}
}
