/*
 * Adapts the SDK's singleton EMGroupManager to the app's GroupService interface. Each method
 * fetches the manager with getInstance() and forwards its arguments, so the class holds no state
 * of its own. Calls that throw EaseMobException wrap it in IMExceptionImpl and rethrow it as
 * IMException, so callers never handle SDK exception types. Groups returned by the SDK are wrapped
 * in GroupInfoImpl before they leave the class. createGroup picks one of three SDK creation calls
 * based on entries in a properties map.
 */
package com.galvovex.im.service.impl;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupInfo;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.galvovex.im.IMException;
import com.galvovex.im.impl.IMExceptionImpl;
import com.galvovex.im.model.GroupInfo;
import com.galvovex.im.model.impl.GroupInfoImpl;
import com.galvovex.im.service.GroupService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GroupServiceImpl implements GroupService {

    @Override
    public void createGroup(int maxUsers,  String name, Map<String, Object> properties) throws IMException {
        // The optional "public" entry picks the branch: true makes a public group, false makes a
        // private one, and an absent entry (null) falls through to the plain createGroup call.
        // properties itself must be non-null. Each entry must hold the type it is cast to, for
        // example "members" must be a String[], or a ClassCastException is thrown.
        Boolean isPublic = (Boolean) properties.get("public");
        if (isPublic != null) {
            if (isPublic) {
                String desc = (String) properties.get("description");
                String[] members = (String[]) properties.get("members");

                try {
                    // The fourth argument is always true here; unlike in the private branch, it is
                    // not read from the map.
                    EMGroupManager.getInstance().createPublicGroup(name, desc, members, true);
                } catch (EaseMobException e) {
                    throw new IMExceptionImpl(e);
                }
            } else {
                String desc = (String) properties.get("description");
                String[] members = (String[]) properties.get("members");
                Boolean membersOnly = (Boolean) properties.get("membersOnly");
                try {
                    // A missing "membersOnly" entry defaults to true, so {public=false} alone
                    // behaves like {public=false, membersOnly=true}.
                    EMGroupManager.getInstance().createPrivateGroup(name, desc, members, membersOnly != null ? membersOnly : true);
                } catch (EaseMobException e) {
                    throw new IMExceptionImpl(e);
                }
            }
        } else {
            // With no "public" entry, only "description" is read, and null is passed as the third
            // argument instead of any "members" entry.
            String description = (String) properties.get("description");
            try {
                EMGroupManager.getInstance().createGroup(name, description, null);
            } catch (EaseMobException e) {
                throw new IMExceptionImpl(e);
            }
        }
    }

    @Override
    public void applyJoinToGroup(String grpId, String reason) throws IMException {
        try {
            EMGroupManager.getInstance().applyJoinToGroup(grpId, reason);
        } catch (EaseMobException e) {
            throw new IMExceptionImpl(e);
        }
    }

    @Override
    public void signOutGroup(String grpId, String groupName) throws IMException {
        try {
            EMGroupManager.getInstance().exitFromGroup(grpId);
        } catch (EaseMobException e) {
            throw new IMExceptionImpl(e);
        }
    }

    @Override
    public void signOutAndDeleteGroup(String grpId, String groupName) throws IMException {
        try {
            EMGroupManager.getInstance().exitAndDeleteGroup(grpId);
        } catch (EaseMobException e) {
            throw new IMExceptionImpl(e);
        }
    }

    @Override
    public List<String> getGroupMembers(String grpId) {
        // This catches nothing because neither getGroup nor getMembers throws EaseMobException;
        // the list comes straight from the group object the manager looks up.
        return EMGroupManager.getInstance().getGroup(grpId).getMembers();
    }

    @Override
    public void addUserToGroup(String grpId, String[] members) throws IMException {
        try {
            EMGroupManager.getInstance().addUsersToGroup(grpId, members);
        } catch (EaseMobException e) {
            throw new IMExceptionImpl(e);
        }
    }

    @Override
    public void inviteUserToGroup(String grpId, String username, String reason) throws IMException {
        // The single-user overload wraps username in a one-element array and delegates, so both
        // overloads share one SDK call and one exception path.
        String[] members = new String[] {username};
        inviteUserToGroup(grpId, members, reason);
    }

    @Override
    public void inviteUserToGroup(String grpId, String[] members, String reason) throws IMException {
        try {
            EMGroupManager.getInstance().inviteUser(grpId, members, reason);
        } catch (EaseMobException e) {
            throw new IMExceptionImpl(e);
        }
    }

    @Override
    public GroupInfo getGroup(String grpId) {
        EMGroup emGroup = EMGroupManager.getInstance().getGroup(grpId);
        // The group is wrapped whole, and GroupInfoImpl receives whatever getGroup returns.
        return new GroupInfoImpl(emGroup);
    }

    @Override
    public List<GroupInfo> getAllGroups() {
        List<EMGroup> emGroups = EMGroupManager.getInstance().getAllGroups();
        // The list is sized to the SDK list, so the loop, which adds one GroupInfoImpl per EMGroup
        // in the same order, never grows the backing array.
        List<GroupInfo> groups = new ArrayList<GroupInfo>(emGroups.size());

        for (EMGroup emGroup : emGroups) {
            groups.add(new GroupInfoImpl(emGroup));
        }

        return groups;
    }

    @Override
    public List<String> getBlockedUsers(String grpId) throws IMException {
        try {
            return EMGroupManager.getInstance().getBlockedUsers(grpId);
        } catch (EaseMobException e) {
            throw new IMExceptionImpl(e);
        }
    }

    @Override
    public void unblockUser(String grpId, String username) throws IMException {
        try {
            EMGroupManager.getInstance().unblockUser(grpId, username);
        } catch (EaseMobException e) {
            throw new IMExceptionImpl(e);
        }
    }

    @Override
    public void blockUser(String grpId, String username) throws IMException {
        try {
            EMGroupManager.getInstance().blockUser(grpId, username);
        } catch (EaseMobException e) {
            throw new IMExceptionImpl(e);
        }
    }

    @Override
    public void changeGroupName(String grpId, String grpName) throws IMException {
        try {
            EMGroupManager.getInstance().changeGroupName(grpId, grpName);
        } catch (EaseMobException e) {
            throw new IMExceptionImpl(e);
        }
    }

    @Override
    public void unblockMessage(String grpId) throws IMException {
        try {
            EMGroupManager.getInstance().unblockGroupMessage(grpId);
        } catch (EaseMobException e) {
            throw new IMExceptionImpl(e);
        }
    }

    @Override
    public void blockMessage(String grpId) throws IMException {
        try {
            EMGroupManager.getInstance().blockGroupMessage(grpId);
        } catch (EaseMobException e) {
            throw new IMExceptionImpl(e);
        }
    }

    @Override
    public void removeUser(String grpId, String username) throws IMException {
        try {
            EMGroupManager.getInstance().removeUserFromGroup(grpId, username);
        } catch (EaseMobException e) {
            throw new IMExceptionImpl(e);
        }
    }

    @Override
    public void updateLocalGroup(String grpId) throws IMException {
        EMGroup returnGroup = null;
        try {
            returnGroup = EMGroupManager.getInstance().getGroupFromServer(grpId);
            // The server copy must be fetched first because the local write stores that object. If
            // the fetch throws, nothing is written locally.
            EMGroupManager.getInstance().createOrUpdateLocalGroup(returnGroup);
        } catch (EaseMobException e) {
            throw new IMExceptionImpl(e);
        }
    }

    @Override
    public void updateAllGroups() {
        EMGroupManager.getInstance().loadAllGroups();
    }

    @Override
    public void getAllPublicGroups() {
        // This makes the same loadAllGroups call as updateAllGroups and returns nothing.
        EMGroupManager.getInstance().loadAllGroups();
    }

    @Override
    public List<GroupInfo> getAllPublicGroupsFromServer() throws IMException {
        try {
            List<EMGroupInfo> emGroups = EMGroupManager.getInstance().getAllPublicGroupsFromServer();
            List<GroupInfo> groups = new ArrayList<GroupInfo>();
            for (EMGroupInfo emGroup : emGroups) {
                // Public group listings carry only an id and a name, so the two-argument
                // GroupInfoImpl constructor is used instead of wrapping a full EMGroup as
                // getAllGroups does.
                groups.add(new GroupInfoImpl(emGroup.getGroupId(), emGroup.getGroupName()));
            }
            return groups;
        } catch (EaseMobException e) {
            throw new IMExceptionImpl(e);
        }
    }

    @Override
    public void acceptApplication(String grpId, String username) throws IMException {
        try {
            // The manager receives username before grpId, which is the reverse of this method's
            // parameter order.
            EMGroupManager.getInstance().acceptApplication(username, grpId);
        } catch (EaseMobException e) {
            throw new IMExceptionImpl(e);
        }
    }


}
