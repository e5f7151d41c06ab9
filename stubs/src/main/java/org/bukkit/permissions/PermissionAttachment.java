// Stand-in for the Paper server API: the handle of permissions given to a player; the player keeps them.
package org.bukkit.permissions;

public class PermissionAttachment {}
