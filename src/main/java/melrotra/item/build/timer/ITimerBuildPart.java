/*
 * Marker type for the parts a TimerBuild holds; it only adds Serializable.
 */
package melrotra.item.build.timer;

import java.io.Serializable;

public interface ITimerBuildPart extends Serializable{

}
