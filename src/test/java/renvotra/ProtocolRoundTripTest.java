/*
 * Builds one message from each generated protocol class (Common, Account, Game and Balance),
 * serialises it with toByteArray and parses it back with parseFrom. Fields are read back through
 * generated getters and through descriptors. The field helper looks a field up by its proto name
 * and reads it with getField. Enum lookups by number check that each enum's value map returns the
 * declared constant itself.
 */
package renvotra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.google.protobuf.Descriptors.FieldDescriptor;
import com.google.protobuf.GeneratedMessage;

import org.junit.Test;

/**
 * One message of each generated outer class, written and read back; the reflective reads go through the
 * accessor tables that the extracted assigners fill, so a missing assigner or a wrong field name fails here.
 */
public class ProtocolRoundTripTest {

    /**
     * findFieldByName gives null for an unknown name, and getField then fails. getField boxes what
     * it finds: int32 as Integer, enum as EnumValueDescriptor, and a message field as the message
     * object.
     */
    private static Object field(GeneratedMessage m, String name) {
        FieldDescriptor fd = m.getDescriptorForType().findFieldByName(name);
        return m.getField(fd);
    }

    @Test
    public void commonCharacterInfoRoundTrips() throws Exception {
        Common.oCharacterInfo info = Common.oCharacterInfo.newBuilder()
                .setCharid(77L).setNickname("monster").setDiamond(120).setBattlemonsterid(3).build();
        Common.oCharacterInfo back = Common.oCharacterInfo.parseFrom(info.toByteArray());
        assertEquals(77L, back.getCharid());
        assertEquals("monster", field(back, "nickname"));
        // 120 is boxed to Integer, so this passes only while diamond is a 32-bit field; an int64
        // field would give a Long, which is not equal to it.
        assertEquals(120, field(back, "diamond"));
        assertEquals(3, field(back, "battlemonsterid"));
        // assertSame requires number 3 to map to the very constant melee_team_3v3.
        assertSame(Common.eMatchType.melee_team_3v3, Common.eMatchType.internalGetValueMap().findValueByNumber(3));
    }

    @Test
    public void accountCharacterInfoPushCarriesCommonMessage() throws Exception {
        Account.oSERVER_MSG_CHARACTER_INFO_PUSH push = Account.oSERVER_MSG_CHARACTER_INFO_PUSH.newBuilder()
                .setCode(1).setInfo(Common.oCharacterInfo.newBuilder().setNickname("abc").setLevel(5)).build();
        Account.oSERVER_MSG_CHARACTER_INFO_PUSH back = Account.oSERVER_MSG_CHARACTER_INFO_PUSH.parseFrom(push.toByteArray());
        assertEquals(1, field(back, "code"));
        // A message field comes back from getField as the generated message, so it can be cast and
        // read with getters.
        Common.oCharacterInfo info = (Common.oCharacterInfo) field(back, "info");
        assertEquals("abc", info.getNickname());
        assertEquals(5, field(info, "level"));
    }

    @Test
    public void gameRepeatedEnumFieldsRoundTrip() throws Exception {
        Game.oSERVER_MSG_UPDATE_CHARINFO_PUSH push = Game.oSERVER_MSG_UPDATE_CHARINFO_PUSH.newBuilder()
                .addInfo(Game.oUPDATE_CHAR_INFO.newBuilder().setInfoType(Game.CHAR_INFO_TYPE.CHAR_INFO_TYPE_DIAMOND).setValue(50))
                .addInfo(Game.oUPDATE_CHAR_INFO.newBuilder().setInfoType(Game.CHAR_INFO_TYPE.CHAR_INFO_TYPE_BATTLECOUNT).setValue(2))
                .build();
        Game.oSERVER_MSG_UPDATE_CHARINFO_PUSH back = Game.oSERVER_MSG_UPDATE_CHARINFO_PUSH.parseFrom(push.toByteArray());
        assertEquals(2, back.getInfoCount());
        // A repeated field keeps the order of the add calls, so index 1 is the BATTLECOUNT entry.
        Game.oUPDATE_CHAR_INFO second = back.getInfo(1);
        // An enum field read by descriptor gives an EnumValueDescriptor, so the test compares the
        // value's proto name.
        assertEquals("CHAR_INFO_TYPE_BATTLECOUNT", ((com.google.protobuf.Descriptors.EnumValueDescriptor) field(second, "infoType")).getName());
        assertEquals(2, field(second, "value"));
        assertSame(Game.CHAR_INFO_TYPE.CHAR_INFO_TYPE_RMB, Game.CHAR_INFO_TYPE.internalGetValueMap().findValueByNumber(3));
    }

    @Test
    public void balanceGateInfoPushRoundTrips() throws Exception {
        Balance.oSERVER_GATE_INFO_PUSH push = Balance.oSERVER_GATE_INFO_PUSH.newBuilder()
                .setCode(1).setGateInfo(Common.oGateInfo.newBuilder().setIp("127.0.0.1").setPort(16201)).build();
        Balance.oSERVER_GATE_INFO_PUSH back = Balance.oSERVER_GATE_INFO_PUSH.parseFrom(push.toByteArray());
        // The nested gate info must survive the round trip as a Common.oGateInfo.
        Common.oGateInfo gate = (Common.oGateInfo) field(back, "gateInfo");
        assertEquals("127.0.0.1", field(gate, "ip"));
        assertEquals(16201, gate.getPort());
    }
}
