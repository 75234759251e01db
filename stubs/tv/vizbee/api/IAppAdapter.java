// Stand-in for the Vizbee casting SDK's app adapter type (tv.vizbee.api.IAppAdapter), which is not served here.
// The SDK asks it for the video of a guid that a TV names. The stand-in SDK finds no TV, so only a
// test's own call asks it.
package tv.vizbee.api;

import tv.vizbee.utils.ICommandCallback;

public interface IAppAdapter {
    void getVideoInfoByGUID(String guid, ICommandCallback callback);
}
