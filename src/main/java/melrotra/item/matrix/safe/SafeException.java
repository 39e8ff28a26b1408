/*
 * Checked exception that SafeMatrix throws when a thread is interrupted while waiting for the
 * matrix lock.
 */
package melrotra.item.matrix.safe;

public class SafeException extends Exception {
	
	private static final long serialVersionUID = -280511946528687639L;
	
	  public SafeException(String msg) {
		    super(msg);
	  }
	  
	  public SafeException(String msg, Throwable e) {
		    super(msg, e);
	  }

}
