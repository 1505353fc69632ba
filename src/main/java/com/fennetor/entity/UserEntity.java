/*
 * Holds a response that extends BaseResponse and adds a timestamp and one DataBean describing a
 * user: ids, names, avatar, phone, firm, a token, two boolean flags and a list of RolesBean
 * entries. All accessors pass values straight through except getId, which turns a null id into an
 * empty string. Each RolesBean carries a role's id, name, description, firm, deleted and enabled
 * flags and creation and update fields.
 */
package com.fennetor.entity;

import com.fennetor.base.BaseResponse;

import java.util.List;

public class UserEntity extends BaseResponse {

    private long timestamp;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public static class DataBean {

        private String id;
        private String username;
        private String nickName;
        private String avatar;
        private String phone;
        private String firmId;
        private String firmName;
        private String tokenId;

        /**
         * The field starts with a capital letter, but the accessors are isShowDayStatement and
         * setShowDayStatement. Accessor-based tools therefore see showDayStatement, while
         * field-based ones see ShowDayStatement.
         */
        private boolean ShowDayStatement = false;
        /**
         * Follows the same capitalised-field pattern, with accessors named for showOrderList; it
         * starts false.
         */
        private boolean ShowOrderList = false;

        /**
         * Null until set; the getter returns the same list, so code iterating roles must check for
         * null first.
         */
        private List<RolesBean> roles;

        public String getAvatar() {
            return avatar;
        }

        public String getFirmId() {
            return firmId;
        }

        public String getFirmName() {
            return firmName;
        }

        public String getId() {
            // The only accessor here that replaces null: an unset id or setId(null) makes this
            // return "", so callers can call equals or isEmpty on the result without a null check.
            // The field itself still holds null.
            return id == null ? "" : id;
        }

        public String getNickName() {
            return nickName;
        }

        public String getPhone() {
            return phone;
        }

        public List<RolesBean> getRoles() {
            return roles;
        }

        public String getTokenId() {
            return tokenId;
        }

        public String getUsername() {
            return username;
        }

        public boolean isShowDayStatement() {
            return ShowDayStatement;
        }

        public boolean isShowOrderList() {
            return ShowOrderList;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setFirmId(String firmId) {
            this.firmId = firmId;
        }

        public void setFirmName(String firmName) {
            this.firmName = firmName;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setRoles(List<RolesBean> roles) {
            this.roles = roles;
        }

        public void setShowDayStatement(boolean showDayStatement) {
            // Assigns without this. because the field name starts with a capital letter and so
            // differs from the parameter.
            ShowDayStatement = showDayStatement;
        }

        public void setShowOrderList(boolean showOrderList) {
            ShowOrderList = showOrderList;
        }

        public void setTokenId(String tokenId) {
            this.tokenId = tokenId;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        /**
         * One role. id is an int and createTime a long, while createBy, updateBy and updateTime
         * are Object. Their runtime type depends on what was stored and must be checked before
         * casting.
         */
        public static class RolesBean {

            private int id;
            private String name;
            private String description;
            private Object createBy;
            private Object updateBy;
            /**
             * A long that reads 0 until set. updateTime is an Object, so the two times cannot be
             * compared until updateTime is checked and converted.
             */
            private long createTime;
            private Object updateTime;
            /**
             * deleted and enabled are separate booleans; nothing here stops both from being true.
             */
            private boolean deleted;
            private String firmId;
            private boolean enabled;

            public Object getCreateBy() {
                return createBy;
            }

            public long getCreateTime() {
                return createTime;
            }

            public String getDescription() {
                return description;
            }

            public String getFirmId() {
                return firmId;
            }

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public Object getUpdateBy() {
                return updateBy;
            }

            public Object getUpdateTime() {
                return updateTime;
            }

            public boolean isDeleted() {
                return deleted;
            }

            public boolean isEnabled() {
                return enabled;
            }

            public void setCreateBy(Object createBy) {
                this.createBy = createBy;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public void setDeleted(boolean deleted) {
                this.deleted = deleted;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public void setEnabled(boolean enabled) {
                this.enabled = enabled;
            }

            public void setFirmId(String firmId) {
                this.firmId = firmId;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setUpdateBy(Object updateBy) {
                this.updateBy = updateBy;
            }

            public void setUpdateTime(Object updateTime) {
                this.updateTime = updateTime;
            }
        }
    }


}
