package melrotra.remote.obj.util;

/**
 * The reuse map of chart item views, the counterpart of RemoteItemReuse for chart items. Nothing
 * asks for a chart item view yet, so it holds none.
 */
public class RemoteChartItemForInternal {
}
