// Stand-in for the Vizbee casting SDK's app adapter type (tv.vizbee.api.IAppAdapter), which is not served here.
// The stand-in SDK never asks the adapter for anything, so it has no members.
package tv.vizbee.api;

public interface IAppAdapter {
}
