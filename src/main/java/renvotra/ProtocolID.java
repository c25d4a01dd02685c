package renvotra;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;

public final class ProtocolID {
    private ProtocolID() {
    }

    public static void registerAllExtensions(ExtensionRegistry extensionRegistry) {
    }

    public enum ClientProtoID
            implements ProtocolMessageEnum {
        CLIENT_MSG_RAPID_LOGIN_REQ(0, 1000),
        CLIENT_MSG_LOGIN_REQ(1, 1001),
        CLIENT_MSG_CREATE_PLAYER_REQ(2, 1002),
        CLIENT_MSG_SELECT_MONSTER_REQ(3, 1003),
        CLIENT_MSG_CHANGE_SKIN_REQ(4, 1004),
        CLIENT_MSG_BUY_MONSTER_REQ(5, 1005),
        CLIENT_MSG_BUY_SKIN_REQ(6, 1006),

        CLIENT_MATCH_GAME_REQ(7, 1100),
        CLIENT_GAME_CANCEL_REQ(8, 1101),
        CLIENT_VOTE_MAP_REQ(9, 1102),
        CLIENT_MSG_PLAYER_REVIVE_REQ(10, 1103),
        CLIENT_MSG_PLAYER_MOVE_REQ(11, 1104),
        CLIENT_MSG_PLAYER_STOP_REQ(12, 1105),
        CLIENT_MSG_DEVOUR_ENEMY_REQ(13, 1106),
        CLIENT_MSG_DEVOUR_FOOD_REQ(14, 1107),
        CLIENT_MSG_PICKUP_ITEM_REQ(15, 1108),
        CLIENT_MSG_USE_ITEM_REQ(16, 1109),
        CLIENT_MSG_PLAYER_GIF_REQ(17, 1110),

        CLIENT_MSG_RANK_LIST_REQ(18, 1200),
        CLIENT_MSG_MAIL_OPEN_REQ(19, 1301),
        CLIENT_MSG_SIGN_REQ(20, 1401),
        CLIENT_MSG_TASK_REWARD_REQ(21, 1501),
        CLIENT_MSG_SHARE_INFO_REQ(22, 1550),
        CLIENT_MSG_SHARE_REPORT_REQ(23, 1551),


        CLIENT_TIME_DELAY_TEST(24, 9001),;

        public static final int CLIENT_MSG_RAPID_LOGIN_REQ_VALUE = 1000;
        public static final int CLIENT_MSG_LOGIN_REQ_VALUE = 1001;
        public static final int CLIENT_MSG_CREATE_PLAYER_REQ_VALUE = 1002;
        public static final int CLIENT_MSG_SELECT_MONSTER_REQ_VALUE = 1003;
        public static final int CLIENT_MSG_CHANGE_SKIN_REQ_VALUE = 1004;
        public static final int CLIENT_MSG_BUY_MONSTER_REQ_VALUE = 1005;
        public static final int CLIENT_MSG_BUY_SKIN_REQ_VALUE = 1006;

        public static final int CLIENT_MATCH_GAME_REQ_VALUE = 1100;
        public static final int CLIENT_GAME_CANCEL_REQ_VALUE = 1101;
        public static final int CLIENT_VOTE_MAP_REQ_VALUE = 1102;
        public static final int CLIENT_MSG_PLAYER_REVIVE_REQ_VALUE = 1103;
        public static final int CLIENT_MSG_PLAYER_MOVE_REQ_VALUE = 1104;
        public static final int CLIENT_MSG_PLAYER_STOP_REQ_VALUE = 1105;
        public static final int CLIENT_MSG_DEVOUR_ENEMY_REQ_VALUE = 1106;
        public static final int CLIENT_MSG_DEVOUR_FOOD_REQ_VALUE = 1107;
        public static final int CLIENT_MSG_PICKUP_ITEM_REQ_VALUE = 1108;
        public static final int CLIENT_MSG_USE_ITEM_REQ_VALUE = 1109;
        public static final int CLIENT_MSG_PLAYER_GIF_REQ_VALUE = 1110;

        public static final int CLIENT_MSG_RANK_LIST_REQ_VALUE = 1200;
        public static final int CLIENT_MSG_MAIL_OPEN_REQ_VALUE = 1301;
        public static final int CLIENT_MSG_SIGN_REQ_VALUE = 1401;
        public static final int CLIENT_MSG_TASK_REWARD_REQ_VALUE = 1501;
        public static final int CLIENT_MSG_SHARE_INFO_REQ_VALUE = 1550;
        public static final int CLIENT_MSG_SHARE_REPORT_REQ_VALUE = 1551;

        public static final int CLIENT_TIME_DELAY_TEST_VALUE = 9001;

        public static Internal.EnumLiteMap<ClientProtoID> internalGetValueMap() {
            return internalValueMap;
        }

        private static Internal.EnumLiteMap<ClientProtoID> internalValueMap = new Internal.EnumLiteMap<ClientProtoID>() {
            public ProtocolID.ClientProtoID findValueByNumber(int number) {
                return ProtocolID.ClientProtoID.valueOf(number);
            }
        };

        public final Descriptors.EnumValueDescriptor getValueDescriptor() {
            return (Descriptors.EnumValueDescriptor) getDescriptor().getValues().get(this.index);
        }

        public final Descriptors.EnumDescriptor getDescriptorForType() {
            return getDescriptor();
        }

        public static final Descriptors.EnumDescriptor getDescriptor() {
            return (Descriptors.EnumDescriptor) ProtocolID.getDescriptor().getEnumTypes().get(0);
        }

        private static final ClientProtoID[] VALUES = values();

        public static ClientProtoID valueOf(Descriptors.EnumValueDescriptor desc) {
            if (desc.getType() != getDescriptor()) {
                throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
            }
            return VALUES[desc.getIndex()];
        }

        private final int index;
        private final int value;

        private ClientProtoID(int index, int value) {
            this.index = index;
            this.value = value;
        }

        public final int getNumber() {
            return this.value;
        }

        public static ClientProtoID valueOf(int value) {
            ClientProtoID protoid;
            switch (value) {
                case 1000:
                    protoid = CLIENT_MSG_RAPID_LOGIN_REQ;
                    break;
                case 1001:
                    protoid = CLIENT_MSG_LOGIN_REQ;
                    break;
                case 1002:
                    protoid = CLIENT_MSG_CREATE_PLAYER_REQ;
                    break;
                case 1003:
                    protoid = CLIENT_MSG_SELECT_MONSTER_REQ;
                    break;
                case 1004:
                    protoid = CLIENT_MSG_CHANGE_SKIN_REQ;
                    break;
                case 1005:
                    protoid = CLIENT_MSG_BUY_MONSTER_REQ;
                    break;
                case 1006:
                    protoid = CLIENT_MSG_BUY_SKIN_REQ;
                    break;
                case 1100:
                    protoid = CLIENT_MATCH_GAME_REQ;
                    break;
                case 1101:
                    protoid = CLIENT_GAME_CANCEL_REQ;
                    break;
                case 1102:
                    protoid = CLIENT_VOTE_MAP_REQ;
                    break;
                case 1103:
                    protoid = CLIENT_MSG_PLAYER_REVIVE_REQ;
                    break;
                case 1104:
                    protoid = CLIENT_MSG_PLAYER_MOVE_REQ;
                    break;
                case 1105:
                    protoid = CLIENT_MSG_PLAYER_STOP_REQ;
                    break;
                case 1106:
                    protoid = CLIENT_MSG_DEVOUR_ENEMY_REQ;
                    break;
                case 1107:
                    protoid = CLIENT_MSG_DEVOUR_FOOD_REQ;
                    break;
                case 1108:
                    protoid = CLIENT_MSG_PICKUP_ITEM_REQ;
                    break;
                case 1109:
                    protoid = CLIENT_MSG_USE_ITEM_REQ;
                    break;
                case 1110:
                    protoid = CLIENT_MSG_PLAYER_GIF_REQ;
                    break;
                case 1200:
                    protoid = CLIENT_MSG_RANK_LIST_REQ;
                    break;
                case 1301:
                    protoid = CLIENT_MSG_MAIL_OPEN_REQ;
                    break;
                case 1401:
                    protoid = CLIENT_MSG_SIGN_REQ;
                    break;
                case 1501:
                    protoid = CLIENT_MSG_TASK_REWARD_REQ;
                    break;
                case 1550:
                    protoid = CLIENT_MSG_SHARE_INFO_REQ;
                    break;
                case 1551:
                    protoid = CLIENT_MSG_SHARE_REPORT_REQ;
                    break;
                case 9001:
                    protoid = CLIENT_TIME_DELAY_TEST;
                    break;
                default:
                    protoid = null;
            }

            return protoid;
        }
    }

    public enum ErrorCode
            implements ProtocolMessageEnum {
        ERROR_UNKNOWN(0, 0),
        ERROR_NO_ERROR(1, 1),
        ERROR_NO_GATE_EXISTS(2, 2),
        ERROR_HAD_CHARACTER(3, 3),
        ERROR_LOAD_CARDBAG_EMPTY_ERROR(4, 4),
        ERROR_LOAD_SKINBAG_EMPTY_ERROR(5, 5),
        ERROR_SELECT_MONSTER(6, 6),
        ERROR_CHANGE_SKIN(7, 7),
        ERROR_BUY_MONSTER(8, 8),
        ERROR_BUY_MONSTER_NOTENOUGH_DIAMOND(9, 9),
        ERROR_BUY_MONSTER_EXIST(10, 10),
        ERROR_BUY_SKIN(11, 11),
        ERROR_BUY_SKIN_NOTENOUGH_DIAMOND(12, 12),
        ERROR_BUY_SKIN_EXIST(13, 13),
        ERROR_DEVOUR_FOOD(14, 14),
        ERROR_DEVOUR_ENEMY(15, 15),
        ERROR_PICKUP_ITEM(16, 16),

        ERROR_RANK_LIST(17, 17),
        ERROR_NO_MAIL(18, 18),
        ERROR_MAIL_OPENED(19, 19),
        ERROR_OPEN_MAIL(20, 20),
        ERROR_SIGNED(21, 21),
        ERROR_SIGN(22, 22),
        ERROR_VERIFY_SDK(23, 23),
        ERROR_TASK_REWARD(24, 24),

        ERROR_ROBOT_MATCH_NOT_ALLOW(25,25),
        ERROR_NICKNAME_REPEATED(26,26),
        ERROR_NO_CHARACTER(27,27),
        ERROR_CRETAE_CHARACTER(28,28),;

        public static final int ERROR_UNKNOWN_VALUE = 0;
        public static final int ERROR_NO_ERROR_VALUE = 1;
        public static final int ERROR_NO_GATE_EXISTS_VALUE = 2;
        public static final int ERROR_HAD_CHARACTER_VALUE = 3;
        public static final int ERROR_LOAD_CARDBAG_EMPTY_ERROR_VALUE = 4;
        public static final int ERROR_LOAD_SKINBAG_EMPTY_ERROR_VALUE = 5;
        public static final int ERROR_SELECT_MONSTER_VALUE = 6;
        public static final int ERROR_CHANGE_SKIN_VALUE = 7;
        public static final int ERROR_BUY_MONSTER_VALUE = 8;
        public static final int ERROR_BUY_MONSTER_NOTENOUGH_DIAMOND_VALUE = 9;
        public static final int ERROR_BUY_MONSTER_EXIST_VALUE = 10;
        public static final int ERROR_BUY_SKIN_VALUE = 11;
        public static final int ERROR_BUY_SKIN_NOTENOUGH_DIAMOND_VALUE = 12;
        public static final int ERROR_BUY_SKIN_EXIST_VALUE = 13;
        public static final int ERROR_DEVOUR_FOOD_VALUE = 14;
        public static final int ERROR_DEVOUR_ENEMY_VALUE = 15;
        public static final int ERROR_PICKUP_ITEM_VALUE = 16;

        public static final int ERROR_RANK_LIST_VALUE = 17;
        public static final int ERROR_NO_MAIL_VALUE = 18;
        public static final int ERROR_MAIL_OPENED_VALUE = 19;
        public static final int ERROR_OPEN_MAIL_VALUE = 20;
        public static final int ERROR_SIGNED_VALUE = 21;
        public static final int ERROR_SIGN_VALUE = 22;
        public static final int ERROR_VERIFY_SDK_VALUE = 23;

        public static final int ERROR_TASK_REWARD_VALUE = 24;
        public static final int ERROR_ROBOT_MATCH_NOT_ALLOW_VALUE = 25;

        public static final int ERROR_NICKNAME_REPEATED_VALUE = 26;
        public static final int ERROR_NO_CHARACTER_VALUE = 27;
        public static final int ERROR_CRETAE_CHARACTER_VALUE = 28;

        public static Internal.EnumLiteMap<ErrorCode> internalGetValueMap() {
            return internalValueMap;
        }

        private static Internal.EnumLiteMap<ErrorCode> internalValueMap = new Internal.EnumLiteMap<ErrorCode>() {
            public ProtocolID.ErrorCode findValueByNumber(int number) {
                return ProtocolID.ErrorCode.valueOf(number);
            }
        };

        public final Descriptors.EnumValueDescriptor getValueDescriptor() {
            return (Descriptors.EnumValueDescriptor) getDescriptor().getValues().get(this.index);
        }

        public final Descriptors.EnumDescriptor getDescriptorForType() {
            return getDescriptor();
        }

        public static final Descriptors.EnumDescriptor getDescriptor() {
            return (Descriptors.EnumDescriptor) ProtocolID.getDescriptor().getEnumTypes().get(2);
        }

        private static final ErrorCode[] VALUES = values();

        public static ErrorCode valueOf(Descriptors.EnumValueDescriptor desc) {
            if (desc.getType() != getDescriptor()) {
                throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
            }
            return VALUES[desc.getIndex()];
        }

        private final int index;
        private final int value;

        private ErrorCode(int index, int value) {
            this.index = index;
            this.value = value;
        }

        public final int getNumber() {
            return this.value;
        }

        public static ErrorCode valueOf(int value) {
            switch (value) {
                case 0:
                    return ERROR_UNKNOWN;
                case 1:
                    return ERROR_NO_ERROR;
                case 2:
                    return ERROR_NO_GATE_EXISTS;
                case 3:
                    return ERROR_HAD_CHARACTER;
                case 4:
                    return ERROR_LOAD_CARDBAG_EMPTY_ERROR;
                case 5:
                    return ERROR_LOAD_SKINBAG_EMPTY_ERROR;
                case 6:
                    return ERROR_SELECT_MONSTER;
                case 7:
                    return ERROR_CHANGE_SKIN;
                case 8:
                    return ERROR_BUY_MONSTER;
                case 9:
                    return ERROR_BUY_MONSTER_NOTENOUGH_DIAMOND;
                case 10:
                    return ERROR_BUY_MONSTER_EXIST;
                case 11:
                    return ERROR_BUY_SKIN;
                case 12:
                    return ERROR_BUY_SKIN_NOTENOUGH_DIAMOND;
                case 13:
                    return ERROR_BUY_SKIN_EXIST;
                case 14:
                    return ERROR_DEVOUR_FOOD;
                case 15:
                    return ERROR_DEVOUR_ENEMY;
                case 16:
                    return ERROR_PICKUP_ITEM;
                case 17:
                    return ERROR_RANK_LIST;
                case 18:
                    return ERROR_NO_MAIL;
                case 19:
                    return ERROR_MAIL_OPENED;
                case 20:
                    return ERROR_OPEN_MAIL;
                case 21:
                    return ERROR_SIGNED;
                case 22:
                    return ERROR_SIGN;
                case 23:
                    return ERROR_VERIFY_SDK;
                case 24:
                    return ERROR_TASK_REWARD;
                case 25:
                    return ERROR_ROBOT_MATCH_NOT_ALLOW;
                case 26:
                    return ERROR_NICKNAME_REPEATED;
                case 27:
                    return ERROR_NO_CHARACTER;
                case 28:
                    return ERROR_CRETAE_CHARACTER;
            }
            return null;
        }
    }

    public enum ServerProtoID
            implements ProtocolMessageEnum {
        SERVER_GATE_INFO_PUSH(0, 10000),
        SERVER_MSG_LOGIN_AWS(1, 10001),
        SERVER_MSG_CREATE_PLAYER_AWS(2, 10002),
        SERVER_MSG_RELOGIN_PUSH(3, 10003),
        SERVER_MSG_CHARACTER_INFO_PUSH(4, 10004),
        SERVER_MSG_CARD_INFO_PUSH(5, 10005),
        SERVER_MSG_SKIN_INFO_PUSH(6, 10006),
        SERVER_MSG_SELECT_MONSTER_AWS(7, 10007),
        SERVER_MSG_CHANGE_SKIN_AWS(8, 10008),
        SERVER_MSG_BUY_MONSTER_AWS(9, 10009),
        SERVER_MSG_BUY_SKIN_AWS(10, 10010),
        SERVER_MSG_UPDATE_CHARINFO_PUSH(11, 10011),
        SERVER_MSG_ADD_CARD_PUSH(12, 10012),
        SERVER_MSG_ADD_SKIN_PUSH(13, 10013),

        SERVER_MATCH_GAME_AWS(14, 10100),
        SERVER_GAME_START_PUSH(15, 10101),
        SERVER_GAME_SETTLEMENT_PUSH(16, 10102),
        SERVER_GAME_CANCEL_PUSH(17, 10103),
        SERVER_TIME_DELAY_TEST(18, 19001),
        SERVER_VOTE_MAP_AWS(19, 10104),

        SERVER_MSG_PLAYER_REVIVE_AWS(20, 10105),
        SERVER_MSG_PLAYER_MOVE_AWS(21, 10106),
        SERVER_MSG_PLAYER_STOP_AWS(22, 10107),
        SERVER_MSG_DEVOUR_ENEMY_AWS(23, 10108),
        SERVER_MSG_DEVOUR_FOOD_AWS(24, 10109),
        SERVER_MSG_PICKUP_ITEM_AWS(25, 10110),
        SERVER_MSG_USE_ITEM_AWS(26, 10111),
        SERVER_MSG_PLOT_TRIGGER_PUSH(27, 10112),
        SERVER_MSG_PLOT_HIT_PUSH(28, 10113),
        SERVER_MSG_REFURBISH_FOOD_PUSH(29, 10114),
        SERVER_MSG_REFURBISH_ITEM_PUSH(30, 10115),
        SERVER_MSG_UPDATE_BATTLE_INFO_PUSH(31, 10116),
        SERVER_MSG_PLAYER_GIF_AWS(32, 10117),
        SERVER_MSG_UPDATE_BUFF_PUSH(33, 10118),
        SERVER_MSG_BUFF_IMMUNE_PUSH(34, 10119),

        SERVER_MSG_RANK_LIST_AWS(35, 10200),

        SERVER_MSG_MAIL_LIST_PUSH(36, 10301),
        SERVER_MSG_MAIL_OPEN_AWS(37, 10302),
        SERVER_MSG_MAIL_NEW_PUSH(38, 10303),
        SERVER_MSG_MAIL_DEL_PUSH(39, 10304),

        SERVER_MSG_SIGN_AWS(40, 10401),

        SERVER_MSG_TASK_LIST_PUSH(41, 10501),
        SERVER_MSG_TASK_ADD_PUSH(42, 10502),
        SERVER_MSG_TASK_UPDATE_PUSH(43, 10503),
        SERVER_MSG_TASK_REWARD_AWS(44, 10504),
        SERVER_MSG_SHARE_INFO_AWS(45, 10550),

        SERVER_MSG_NEW_DAY_COMING_PUSH(46, 10601),
        SERVER_MSG_PAY_NOTIFY_PUSH(47, 10701),
        ;

        public static final int SERVER_GATE_INFO_PUSH_VALUE = 10000;
        public static final int SERVER_MSG_LOGIN_AWS_VALUE = 10001;
        public static final int SERVER_MSG_CREATE_PLAYER_AWS_VALUE = 10002;
        public static final int SERVER_MSG_RELOGIN_PUSH_VALUE = 10003;
        public static final int SERVER_MSG_CHARACTER_INFO_PUSH_VALUE = 10004;
        public static final int SERVER_MSG_CARD_INFO_PUSH_VALUE = 10005;
        public static final int SERVER_MSG_SKIN_INFO_PUSH_VALUE = 10006;
        public static final int SERVER_MSG_SELECT_MONSTER_AWS_VALUE = 10007;
        public static final int SERVER_MSG_CHANGE_SKIN_AWS_VALUE = 10008;
        public static final int SERVER_MSG_BUY_MONSTER_AWS_VALUE = 10009;
        public static final int SERVER_MSG_BUY_SKIN_AWS_VALUE = 10010;
        public static final int SERVER_MSG_UPDATE_CHARINFO_PUSH_VALUE = 10011;
        public static final int SERVER_MSG_ADD_CARD_PUSH_VALUE = 10012;
        public static final int SERVER_MSG_ADD_SKIN_PUSH_VALUE = 10013;

        public static final int SERVER_MATCH_GAME_AWS_VALUE = 10100;
        public static final int SERVER_GAME_START_PUSH_VALUE = 10101;
        public static final int SERVER_GAME_SETTLEMENT_PUSH_VALUE = 10102;
        public static final int SERVER_GAME_CANCEL_PUSH_VALUE = 10103;
        public static final int SERVER_TIME_DELAY_TEST_VALUE = 19001;
        public static final int SERVER_VOTE_MAP_AWS_VALUE = 10104;

        public static final int SERVER_MSG_PLAYER_REVIVE_AWS_VALUE = 10105;
        public static final int SERVER_MSG_PLAYER_MOVE_AWS_VALUE = 10106;
        public static final int SERVER_MSG_PLAYER_STOP_AWS_VALUE = 10107;
        public static final int SERVER_MSG_DEVOUR_ENEMY_AWS_VALUE = 10108;
        public static final int SERVER_MSG_DEVOUR_FOOD_AWS_VALUE = 10109;
        public static final int SERVER_MSG_PICKUP_ITEM_AWS_VALUE = 10110;
        public static final int SERVER_MSG_USE_ITEM_AWS_VALUE = 10111;
        public static final int SERVER_MSG_PLOT_TRIGGER_PUSH_VALUE = 10112;
        public static final int SERVER_MSG_PLOT_HIT_PUSH_VALUE = 10113;
        public static final int SERVER_MSG_REFURBISH_FOOD_PUSH_VALUE = 10114;
        public static final int SERVER_MSG_REFURBISH_ITEM_PUSH_VALUE = 10115;
        public static final int SERVER_MSG_UPDATE_BATTLE_INFO_PUSH_VALUE = 10116;
        public static final int SERVER_MSG_PLAYER_GIF_AWS_VALUE = 10117;
        public static final int SERVER_MSG_UPDATE_BUFF_PUSH_VALUE = 10118;
        public static final int SERVER_MSG_BUFF_IMMUNE_PUSH_VALUE = 10119;

        public static final int SERVER_MSG_RANK_LIST_AWS_VALUE = 10200;

        public static final int SERVER_MSG_MAIL_LIST_PUSH_VALUE = 10301;
        public static final int SERVER_MSG_MAIL_OPEN_AWS_VALUE = 10302;
        public static final int SERVER_MSG_MAIL_NEW_PUSH_VALUE = 10303;
        public static final int SERVER_MSG_MAIL_DEL_PUSH_VALUE = 10304;

        public static final int SERVER_MSG_SIGN_AWS_VALUE = 10401;

        public static final int SERVER_MSG_TASK_LIST_PUSH_VALUE = 10501;
        public static final int SERVER_MSG_TASK_ADD_PUSH_VALUE = 10502;
        public static final int SERVER_MSG_TASK_UPDATE_PUSH_VALUE = 10503;
        public static final int SERVER_MSG_TASK_REWARD_AWS_VALUE = 10504;
        public static final int SERVER_MSG_SHARE_INFO_AWS_VALUE = 10550;

        public static final int SERVER_MSG_NEW_DAY_COMING_PUSH_VALUE = 10601;
        public static final int SERVER_MSG_PAY_NOTIFY_PUSH_VALUE = 10701;


        public static Internal.EnumLiteMap<ServerProtoID> internalGetValueMap() {
            return internalValueMap;
        }

        private static Internal.EnumLiteMap<ServerProtoID> internalValueMap = new Internal.EnumLiteMap<ServerProtoID>() {
            public ProtocolID.ServerProtoID findValueByNumber(int number) {
                return ProtocolID.ServerProtoID.valueOf(number);
            }
        };

        public final Descriptors.EnumValueDescriptor getValueDescriptor() {
            return (Descriptors.EnumValueDescriptor) getDescriptor().getValues().get(this.index);
        }

        public final Descriptors.EnumDescriptor getDescriptorForType() {
            return getDescriptor();
        }

        public static final Descriptors.EnumDescriptor getDescriptor() {
            return (Descriptors.EnumDescriptor) ProtocolID.getDescriptor().getEnumTypes().get(1);
        }

        private static final ServerProtoID[] VALUES = values();

        public static ServerProtoID valueOf(Descriptors.EnumValueDescriptor desc) {
            if (desc.getType() != getDescriptor()) {
                throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
            }
            return VALUES[desc.getIndex()];
        }

        private final int index;
        private final int value;

        private ServerProtoID(int index, int value) {
            this.index = index;
            this.value = value;
        }

        public final int getNumber() {
            return this.value;
        }

        public static ServerProtoID valueOf(int value) {
            ServerProtoID protoid;
            switch (value) {
                case 10000:
                    protoid = SERVER_GATE_INFO_PUSH;
                    break;
                case 10001:
                    protoid = SERVER_MSG_LOGIN_AWS;
                    break;
                case 10002:
                    protoid = SERVER_MSG_CREATE_PLAYER_AWS;
                    break;
                case 10003:
                    protoid = SERVER_MSG_RELOGIN_PUSH;
                    break;
                case 10004:
                    protoid = SERVER_MSG_CHARACTER_INFO_PUSH;
                    break;
                case 10005:
                    protoid = SERVER_MSG_CARD_INFO_PUSH;
                    break;
                case 10006:
                    protoid = SERVER_MSG_SKIN_INFO_PUSH;
                    break;
                case 10007:
                    protoid = SERVER_MSG_SELECT_MONSTER_AWS;
                    break;
                case 10008:
                    protoid = SERVER_MSG_CHANGE_SKIN_AWS;
                    break;
                case 10009:
                    protoid = SERVER_MSG_BUY_MONSTER_AWS;
                    break;
                case 10010:
                    protoid = SERVER_MSG_BUY_SKIN_AWS;
                    break;
                case 10011:
                    protoid = SERVER_MSG_UPDATE_CHARINFO_PUSH;
                    break;
                case 10012:
                    protoid = SERVER_MSG_ADD_CARD_PUSH;
                    break;
                case 10013:
                    protoid = SERVER_MSG_ADD_SKIN_PUSH;
                    break;
                case 10100:
                    protoid = SERVER_MATCH_GAME_AWS;
                    break;
                case 10101:
                    protoid = SERVER_GAME_START_PUSH;
                    break;
                case 10102:
                    protoid = SERVER_GAME_SETTLEMENT_PUSH;
                    break;
                case 10103:
                    protoid = SERVER_GAME_CANCEL_PUSH;
                    break;
                case 10104:
                    protoid = SERVER_VOTE_MAP_AWS;
                    break;

                case 10105:
                    protoid = SERVER_MSG_PLAYER_REVIVE_AWS;
                    break;
                case 10106:
                    protoid = SERVER_MSG_PLAYER_MOVE_AWS;
                    break;
                case 10107:
                    protoid = SERVER_MSG_PLAYER_STOP_AWS;
                    break;
                case 10108:
                    protoid = SERVER_MSG_DEVOUR_ENEMY_AWS;
                    break;
                case 10109:
                    protoid = SERVER_MSG_DEVOUR_FOOD_AWS;
                    break;
                case 10110:
                    protoid = SERVER_MSG_PICKUP_ITEM_AWS;
                    break;
                case 10111:
                    protoid = SERVER_MSG_USE_ITEM_AWS;
                    break;
                case 10112:
                    protoid = SERVER_MSG_PLOT_TRIGGER_PUSH;
                    break;
                case 10113:
                    protoid = SERVER_MSG_PLOT_HIT_PUSH;
                    break;
                case 10114:
                    protoid = SERVER_MSG_REFURBISH_FOOD_PUSH;
                    break;
                case 10115:
                    protoid = SERVER_MSG_REFURBISH_ITEM_PUSH;
                    break;
                case 10116:
                    protoid = SERVER_MSG_UPDATE_BATTLE_INFO_PUSH;
                    break;
                case 10117:
                    protoid = SERVER_MSG_PLAYER_GIF_AWS;
                    break;
                case 10118:
                    protoid = SERVER_MSG_UPDATE_BUFF_PUSH;
                    break;
                case 10119:
                    protoid = SERVER_MSG_BUFF_IMMUNE_PUSH;
                    break;
                case 10200:
                    protoid = SERVER_MSG_RANK_LIST_AWS;
                    break;
                case 10301:
                    protoid = SERVER_MSG_MAIL_LIST_PUSH;
                    break;
                case 10302:
                    protoid = SERVER_MSG_MAIL_OPEN_AWS;
                    break;
                case 10303:
                    protoid = SERVER_MSG_MAIL_NEW_PUSH;
                    break;
                case 10304:
                    protoid = SERVER_MSG_MAIL_DEL_PUSH;
                    break;

                case 10401:
                    protoid = SERVER_MSG_SIGN_AWS;
                    break;
                case 10501:
                    protoid = SERVER_MSG_TASK_LIST_PUSH;
                    break;
                case 10502:
                    protoid = SERVER_MSG_TASK_ADD_PUSH;
                    break;
                case 10503:
                    protoid = SERVER_MSG_TASK_UPDATE_PUSH;
                    break;
                case 10504:
                    protoid = SERVER_MSG_TASK_REWARD_AWS;
                    break;
                case 10550:
                    protoid = SERVER_MSG_SHARE_INFO_AWS;
                    break;
                case 10601:
                    protoid = SERVER_MSG_NEW_DAY_COMING_PUSH;
                    break;
                case 10701:
                    protoid = SERVER_MSG_PAY_NOTIFY_PUSH;
                    break;
                case 19001:
                    protoid = SERVER_TIME_DELAY_TEST;
                    break;
                default:
                    protoid = null;
            }

            return protoid;
        }
    }

    public static final class EmptyBody extends GeneratedMessage implements ProtocolID.EmptyBodyOrBuilder {
        private EmptyBody(GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        private EmptyBody(boolean noInit) {
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        private static final EmptyBody defaultInstance = new EmptyBody(true);

        public static EmptyBody getDefaultInstance() {
            return defaultInstance;
        }

        public EmptyBody getDefaultInstanceForType() {
            return defaultInstance;
        }

        private final UnknownFieldSet unknownFields;

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private EmptyBody(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            initFields();
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            boolean done = false;
            try {
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default:
                            if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                    }

                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return ProtocolID.internal_static_renvotra_EmptyBody_descriptor;
        }

        protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
            return ProtocolID.internal_static_renvotra_EmptyBody_fieldAccessorTable.ensureFieldAccessorsInitialized(EmptyBody.class, Builder.class);
        }

        public static Parser<EmptyBody> PARSER = new AbstractParser<EmptyBody>() {
            public EmptyBody parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new EmptyBody(input, extensionRegistry);
            }
        };

        public Parser<EmptyBody> getParserForType() {
            return PARSER;
        }

        private void initFields() {
        }

        private byte memoizedIsInitialized = -1;

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized != -1) {
                return (isInitialized == 1);
            }

            this.memoizedIsInitialized = 1;
            return true;
        }

        public void writeTo(CodedOutputStream output)
                throws IOException {
            getSerializedSize();
            getUnknownFields().writeTo(output);
        }

        private int memoizedSerializedSize = -1;

        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }

            size = 0;
            size += getUnknownFields().getSerializedSize();
            this.memoizedSerializedSize = size;
            return size;
        }

        private static final long serialVersionUID = 0L;

        protected Object writeReplace()
                throws ObjectStreamException {
            return super.writeReplace();
        }

        public static EmptyBody parseFrom(ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static EmptyBody parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static EmptyBody parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static EmptyBody parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static EmptyBody parseFrom(InputStream input)
                throws IOException {
            return PARSER.parseFrom(input);
        }

        public static EmptyBody parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static EmptyBody parseDelimitedFrom(InputStream input) throws IOException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static EmptyBody parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static EmptyBody parseFrom(CodedInputStream input)
                throws IOException {
            return PARSER.parseFrom(input);
        }

        public static EmptyBody parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder(EmptyBody prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return newBuilder(this);
        }

        protected Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        public static final class Builder extends GeneratedMessage.Builder<Builder> implements ProtocolID.EmptyBodyOrBuilder {
            public static final Descriptors.Descriptor getDescriptor() {
                return ProtocolID.internal_static_renvotra_EmptyBody_descriptor;
            }

            protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
                return ProtocolID.internal_static_renvotra_EmptyBody_fieldAccessorTable.ensureFieldAccessorsInitialized(ProtocolID.EmptyBody.class, Builder.class);
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessage.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (ProtocolID.EmptyBody.alwaysUseFieldBuilders) ;
            }

            private static Builder create() {
                return new Builder();
            }

            public Builder clear() {
                super.clear();
                return this;
            }

            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return ProtocolID.EmptyBody.getDescriptor();
            }

            public ProtocolID.EmptyBody getDefaultInstanceForType() {
                return ProtocolID.EmptyBody.getDefaultInstance();
            }

            public ProtocolID.EmptyBody build() {
                ProtocolID.EmptyBody result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            public ProtocolID.EmptyBody buildPartial() {
                ProtocolID.EmptyBody result = new ProtocolID.EmptyBody(this);
                onBuilt();
                return result;
            }

            public Builder mergeFrom(Message other) {
                if (other instanceof ProtocolID.EmptyBody) {
                    return mergeFrom((ProtocolID.EmptyBody) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(ProtocolID.EmptyBody other) {
                if (other == ProtocolID.EmptyBody.getDefaultInstance()) {
                    return this;
                }
                mergeUnknownFields(other.getUnknownFields());
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                ProtocolID.EmptyBody parsedMessage = null;
                try {
                    parsedMessage = ProtocolID.EmptyBody.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (ProtocolID.EmptyBody) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }
        }

        static {
            defaultInstance.initFields();
        }
    }

    public static abstract interface EmptyBodyOrBuilder extends MessageOrBuilder {
    }

    static Descriptors.Descriptor internal_static_renvotra_EmptyBody_descriptor;
    static GeneratedMessage.FieldAccessorTable internal_static_renvotra_EmptyBody_fieldAccessorTable;
    static Descriptors.FileDescriptor descriptor;

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    static {
        // Serialized form of ProtocolID.proto
        String[] descriptorData = {
                "\n\u0010ProtocolID.proto\u0012\ntframework\"\u000b\n\tEmptyBody*\u00a4\u0006\n\rClientProtoID\u0012\u001f\n\u001aCLIENT_MSG_RAPID_LOGIN_REQ\u0010\u00e8\u0007\u0012\u0019\n\u0014CLIENT_MSG_LOGIN_REQ\u0010\u00e9\u0007\u0012!\n\u001cCLIENT_MSG_CREATE_PLAYER_REQ\u0010\u00ea\u0007\u0012\"\n\u001dCLIENT_MSG_SELECT_MONSTER_REQ\u0010\u00eb\u0007\u0012\u001f\n\u001aCLIENT_MSG_CHANGE_SKIN_REQ\u0010\u00ec\u0007\u0012\u001f\n\u001aCLIENT_MSG_BUY_MONSTER_REQ\u0010\u00ed\u0007\u0012\u001c\n\u0017CLIENT_MSG_BUY_SKIN_REQ\u0010\u00ee\u0007\u0012\u001a\n\u0015CLIENT_MATCH_GAME_REQ\u0010\u00cc\b\u0012\u001b\n\u0016CLIENT_GAME_CANCEL_REQ\u0010\u00cd\b\u0012\u0018\n\u0013CLIENT_VOTE_MAP_REQ\u0010\u00ce\b\u0012!\n\u001cCLIENT_MSG_PLAYER_REVIVE_",
                "REQ\u0010\u00cf\b\u0012\u001f\n\u001aCLIENT_MSG_PLAYER_MOVE_REQ\u0010\u00d0\b\u0012\u001f\n\u001aCLIENT_MSG_PLAYER_STOP_REQ\u0010\u00d1\b\u0012 \n\u001bCLIENT_MSG_DEVOUR_ENEMY_REQ\u0010\u00d2\b\u0012\u001f\n\u001aCLIENT_MSG_DEVOUR_FOOD_REQ\u0010\u00d3\b\u0012\u001f\n\u001aCLIENT_MSG_PICKUP_ITEM_REQ\u0010\u00d4\b\u0012\u001c\n\u0017CLIENT_MSG_USE_ITEM_REQ\u0010\u00d5\b\u0012\u001e\n\u0019CLIENT_MSG_PLAYER_GIF_REQ\u0010\u00d6\b\u0012\u001d\n\u0018CLIENT_MSG_RANK_LIST_REQ\u0010\u00b0\t\u0012\u001d\n\u0018CLIENT_MSG_MAIL_OPEN_REQ\u0010\u0095\n\u0012\u0018\n\u0013CLIENT_MSG_SIGN_REQ\u0010\u00f9\n\u0012\u001f\n\u001aCLIENT_MSG_TASK_REWARD_REQ\u0010\u00dd\u000b\u0012\u001e\n\u0019CLIENT_MSG_SHARE_INFO_REQ\u0010\u008e\f\u0012 \n\u001bCLIENT_MS",
                "G_SHARE_REPORT_REQ\u0010\u008f\f\u0012\u001b\n\u0016CLIENT_TIME_DELAY_TEST\u0010\u00a9F*\u00a3\f\n\rServerProtoID\u0012\u001a\n\u0015SERVER_GATE_INFO_PUSH\u0010\u0090N\u0012\u0019\n\u0014SERVER_MSG_LOGIN_AWS\u0010\u0091N\u0012!\n\u001cSERVER_MSG_CREATE_PLAYER_AWS\u0010\u0092N\u0012\u001c\n\u0017SERVER_MSG_RELOGIN_PUSH\u0010\u0093N\u0012#\n\u001eSERVER_MSG_CHARACTER_INFO_PUSH\u0010\u0094N\u0012\u001e\n\u0019SERVER_MSG_CARD_INFO_PUSH\u0010\u0095N\u0012\u001e\n\u0019SERVER_MSG_SKIN_INFO_PUSH\u0010\u0096N\u0012\"\n\u001dSERVER_MSG_SELECT_MONSTER_AWS\u0010\u0097N\u0012\u001f\n\u001aSERVER_MSG_CHANGE_SKIN_AWS\u0010\u0098N\u0012\u001f\n\u001aSERVER_MSG_BUY_MONSTER_AWS\u0010\u0099N\u0012\u001c\n\u0017SERVE",
                "R_MSG_BUY_SKIN_AWS\u0010\u009aN\u0012$\n\u001fSERVER_MSG_UPDATE_CHARINFO_PUSH\u0010\u009bN\u0012\u001d\n\u0018SERVER_MSG_ADD_CARD_PUSH\u0010\u009cN\u0012\u001d\n\u0018SERVER_MSG_ADD_SKIN_PUSH\u0010\u009dN\u0012\u001a\n\u0015SERVER_MATCH_GAME_AWS\u0010\u00f4N\u0012\u001b\n\u0016SERVER_GAME_START_PUSH\u0010\u00f5N\u0012 \n\u001bSERVER_GAME_SETTLEMENT_PUSH\u0010\u00f6N\u0012\u001c\n\u0017SERVER_GAME_CANCEL_PUSH\u0010\u00f7N\u0012\u001c\n\u0016SERVER_TIME_DELAY_TEST\u0010\u00b9\u0094\u0001\u0012\u0018\n\u0013SERVER_VOTE_MAP_AWS\u0010\u00f8N\u0012!\n\u001cSERVER_MSG_PLAYER_REVIVE_AWS\u0010\u00f9N\u0012\u001f\n\u001aSERVER_MSG_PLAYER_MOVE_AWS\u0010\u00faN\u0012\u001f\n\u001aSERVER_MSG_PLAYER_STOP_AWS\u0010\u00fbN\u0012",
                " \n\u001bSERVER_MSG_DEVOUR_ENEMY_AWS\u0010\u00fcN\u0012\u001f\n\u001aSERVER_MSG_DEVOUR_FOOD_AWS\u0010\u00fdN\u0012\u001f\n\u001aSERVER_MSG_PICKUP_ITEM_AWS\u0010\u00feN\u0012\u001c\n\u0017SERVER_MSG_USE_ITEM_AWS\u0010\u00ffN\u0012!\n\u001cSERVER_MSG_PLOT_TRIGGER_PUSH\u0010\u0080O\u0012\u001d\n\u0018SERVER_MSG_PLOT_HIT_PUSH\u0010\u0081O\u0012#\n\u001eSERVER_MSG_REFURBISH_FOOD_PUSH\u0010\u0082O\u0012#\n\u001eSERVER_MSG_REFURBISH_ITEM_PUSH\u0010\u0083O\u0012'\n\"SERVER_MSG_UPDATE_BATTLE_INFO_PUSH\u0010\u0084O\u0012\u001e\n\u0019SERVER_MSG_PLAYER_GIF_AWS\u0010\u0085O\u0012 \n\u001bSERVER_MSG_UPDATE_BUFF_PUSH\u0010\u0086O\u0012 \n\u001bSERVER_MSG_BUFF_IMMU",
                "NE_PUSH\u0010\u0087O\u0012\u001d\n\u0018SERVER_MSG_RANK_LIST_AWS\u0010\u00d8O\u0012\u001e\n\u0019SERVER_MSG_MAIL_LIST_PUSH\u0010\u00bdP\u0012\u001d\n\u0018SERVER_MSG_MAIL_OPEN_AWS\u0010\u00beP\u0012\u001d\n\u0018SERVER_MSG_MAIL_NEW_PUSH\u0010\u00bfP\u0012\u001d\n\u0018SERVER_MSG_MAIL_DEL_PUSH\u0010\u00c0P\u0012\u0018\n\u0013SERVER_MSG_SIGN_AWS\u0010\u00a1Q\u0012\u001e\n\u0019SERVER_MSG_TASK_LIST_PUSH\u0010\u0085R\u0012\u001d\n\u0018SERVER_MSG_TASK_ADD_PUSH\u0010\u0086R\u0012 \n\u001bSERVER_MSG_TASK_UPDATE_PUSH\u0010\u0087R\u0012\u001f\n\u001aSERVER_MSG_TASK_REWARD_AWS\u0010\u0088R\u0012\u001e\n\u0019SERVER_MSG_SHARE_INFO_AWS\u0010\u00b6R\u0012#\n\u001eSERVER_MSG_NEW_DAY_COMING_PUSH\u0010\u00e9R\u0012\u001f\n\u001aSERVE",
                "R_MSG_PAY_NOTIFY_PUSH\u0010\u00cdS*\u00ea\u0005\n\tErrorCode\u0012\u0011\n\rERROR_UNKNOWN\u0010\0\u0012\u0012\n\u000eERROR_NO_ERROR\u0010\u0001\u0012\u0018\n\u0014ERROR_NO_GATE_EXISTS\u0010\u0002\u0012\u0017\n\u0013ERROR_HAD_CHARACTER\u0010\u0003\u0012\"\n\u001eERROR_LOAD_CARDBAG_EMPTY_ERROR\u0010\u0004\u0012\"\n\u001eERROR_LOAD_SKINBAG_EMPTY_ERROR\u0010\u0005\u0012\u0018\n\u0014ERROR_SELECT_MONSTER\u0010\u0006\u0012\u0015\n\u0011ERROR_CHANGE_SKIN\u0010\u0007\u0012\u0015\n\u0011ERROR_BUY_MONSTER\u0010\b\u0012'\n#ERROR_BUY_MONSTER_NOTENOUGH_DIAMOND\u0010\t\u0012\u001b\n\u0017ERROR_BUY_MONSTER_EXIST\u0010\n\u0012\u0012\n\u000eERROR_BUY_SKIN\u0010\u000b\u0012$\n ERROR_BUY_SKIN_NOTENOUGH_DIAMOND\u0010\f",
                "\u0012\u0018\n\u0014ERROR_BUY_SKIN_EXIST\u0010\r\u0012\u0015\n\u0011ERROR_DEVOUR_FOOD\u0010\u000e\u0012\u0016\n\u0012ERROR_DEVOUR_ENEMY\u0010\u000f\u0012\u0015\n\u0011ERROR_PICKUP_ITEM\u0010\u0010\u0012\u0013\n\u000fERROR_RANK_LIST\u0010\u0011\u0012\u0011\n\rERROR_NO_MAIL\u0010\u0012\u0012\u0015\n\u0011ERROR_MAIL_OPENED\u0010\u0013\u0012\u0013\n\u000fERROR_OPEN_MAIL\u0010\u0014\u0012\u0010\n\fERROR_SIGNED\u0010\u0015\u0012\u000e\n\nERROR_SIGN\u0010\u0016\u0012\u0014\n\u0010ERROR_VERIFY_SDK\u0010\u0017\u0012\u0015\n\u0011ERROR_TASK_REWARD\u0010\u0018\u0012\u001f\n\u001bERROR_ROBOT_MATCH_NOT_ALLOW\u0010\u0019\u0012\u001b\n\u0017ERROR_NICKNAME_REPEATED\u0010\u001a\u0012\u0016\n\u0012ERROR_NO_CHARACTER\u0010\u001b\u0012\u001a\n\u0016ERROR_CRETAE_CHARACTER\u0010\u001c"};
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                ProtocolID.descriptor = root;
                ProtocolID.internal_static_renvotra_EmptyBody_descriptor = (Descriptors.Descriptor) ProtocolID.getDescriptor().getMessageTypes().get(0);

                ProtocolID.internal_static_renvotra_EmptyBody_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ProtocolID.internal_static_renvotra_EmptyBody_descriptor,
                        new String[0]);

                return null;
            }
        };

        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
                new Descriptors.FileDescriptor[0], assigner);
    }
}
