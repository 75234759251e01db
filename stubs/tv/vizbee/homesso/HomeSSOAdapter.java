// Stand-in for Vizbee Home SSO's app adapter type (tv.vizbee.homesso), which is not served here. The stand-in
// manager never asks it anything, so it has no members.
package tv.vizbee.homesso;

public interface HomeSSOAdapter {
}
