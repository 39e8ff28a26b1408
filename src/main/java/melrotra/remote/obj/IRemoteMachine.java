package melrotra.remote.obj;

/**
 * The server side of a machine served to clients: the object that holds the real Machine behind
 * its IRMachine view.
 */
public interface IRemoteMachine {
}
