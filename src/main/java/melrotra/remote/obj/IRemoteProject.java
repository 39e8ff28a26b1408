package melrotra.remote.obj;

/**
 * The server side of a project served to clients: the object that holds the real Project and
 * owns the views built for it.
 */
public interface IRemoteProject {
}
