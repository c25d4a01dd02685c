/*
 * Takes the built descriptor of the file that declares the Common messages and fills Common's
 * static descriptor fields from it. The root is stored first. Then each of ten message types is
 * taken by its declaration index and wrapped in a FieldAccessorTable that lists the message's
 * fields by CamelCase name, which protobuf reflection uses to reach the matching accessors. The
 * results live in static fields of Common, so this assigner has to run before those fields are
 * read.
 */
package renvotra;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;

final class DescriptorAssigner implements Descriptors.FileDescriptor.InternalDescriptorAssigner {
      /**
       * Protobuf calls this once the file descriptor has been built from its serialized form and
       * dependencies, and passes that descriptor as root.
       */
      @Override
      public ExtensionRegistry assignDescriptors(
          Descriptors.FileDescriptor root) {
        // Set first so the file descriptor is in place before any of the message lookups below
        // run.
        Common.descriptor = root;
        // Index 0 is the first message declared in the file, and indexes follow declaration order,
        // so adding or reordering messages in the schema shifts the indexes used here.
        Common.internal_static_renvotra_oDelayTest_descriptor =
          Common.getDescriptor().getMessageTypes().get(0);
        // Names pair with the message's fields by position: "ClientTick" stands for field 0 and
        // resolves to getClientTick-style accessors, so the array needs one name per field, in
        // field order.
        Common.internal_static_renvotra_oDelayTest_fieldAccessorTable = new
          com.google.protobuf.GeneratedMessage.FieldAccessorTable(
            Common.internal_static_renvotra_oDelayTest_descriptor,
            new java.lang.String[] { "ClientTick", "ServerTick", });
        Common.internal_static_renvotra_oGateInfo_descriptor =
          Common.getDescriptor().getMessageTypes().get(1);
        Common.internal_static_renvotra_oGateInfo_fieldAccessorTable = new
          com.google.protobuf.GeneratedMessage.FieldAccessorTable(
            Common.internal_static_renvotra_oGateInfo_descriptor,
            new java.lang.String[] { "Ip", "Port", "VersionA", "VersionB", "VersionC", });
        Common.internal_static_renvotra_oCharacterInfo_descriptor =
          Common.getDescriptor().getMessageTypes().get(2);
        // There are twenty-two names here, one for each field of this message, in the same order
        // as the fields.
        Common.internal_static_renvotra_oCharacterInfo_fieldAccessorTable = new
          com.google.protobuf.GeneratedMessage.FieldAccessorTable(
            Common.internal_static_renvotra_oCharacterInfo_descriptor,
            new java.lang.String[] { "Userid", "Charid", "Uniqueid", "Nickname", "Level", "Exp", "Vip", "Rmb", "Diamond", "Gold", "Battlemonsterid", "Cardinventorynum", "Killenemytotal", "Killedenemytotal", "Historyhonormax", "Seasonhonormax", "Battlecount", "Championcount", "Signdaycount", "Signlasttime", "Createtime", "Endtime", });
        Common.internal_static_renvotra_oHistoryInfo_descriptor =
          Common.getDescriptor().getMessageTypes().get(3);
        Common.internal_static_renvotra_oHistoryInfo_fieldAccessorTable = new
          com.google.protobuf.GeneratedMessage.FieldAccessorTable(
            Common.internal_static_renvotra_oHistoryInfo_descriptor,
            new java.lang.String[] { "Lastlogin", "KillEnemyTotal", "KilledEnemyTotal", "HistoryHonorMax", "SeasonHonorMax", "BattleCount", "ChampionCount", });
        Common.internal_static_renvotra_oCardInfo_descriptor =
          Common.getDescriptor().getMessageTypes().get(4);
        Common.internal_static_renvotra_oCardInfo_fieldAccessorTable = new
          com.google.protobuf.GeneratedMessage.FieldAccessorTable(
            Common.internal_static_renvotra_oCardInfo_descriptor,
            new java.lang.String[] { "CardID", "SkinID", });
        Common.internal_static_renvotra_oSkinInfo_descriptor =
          Common.getDescriptor().getMessageTypes().get(5);
        Common.internal_static_renvotra_oSkinInfo_fieldAccessorTable = new
          com.google.protobuf.GeneratedMessage.FieldAccessorTable(
            Common.internal_static_renvotra_oSkinInfo_descriptor,
            new java.lang.String[] { "SkinID", });
        Common.internal_static_renvotra_oMailInfo_descriptor =
          Common.getDescriptor().getMessageTypes().get(6);
        Common.internal_static_renvotra_oMailInfo_fieldAccessorTable = new
          com.google.protobuf.GeneratedMessage.FieldAccessorTable(
            Common.internal_static_renvotra_oMailInfo_descriptor,
            new java.lang.String[] { "MailID", "Title", "ReadFlag", "Addresser", "AuthorTime", "Content", "Accessory", });
        Common.internal_static_renvotra_oMelleRel_descriptor =
          Common.getDescriptor().getMessageTypes().get(7);
        Common.internal_static_renvotra_oMelleRel_fieldAccessorTable = new
          com.google.protobuf.GeneratedMessage.FieldAccessorTable(
            Common.internal_static_renvotra_oMelleRel_descriptor,
            new java.lang.String[] { "OsdkTicket", "DeviceId", "SdkVersion", "OpId", "MixClothing", });
        Common.internal_static_renvotra_oTaskInfo_descriptor =
          Common.getDescriptor().getMessageTypes().get(8);
        Common.internal_static_renvotra_oTaskInfo_fieldAccessorTable = new
          com.google.protobuf.GeneratedMessage.FieldAccessorTable(
            Common.internal_static_renvotra_oTaskInfo_descriptor,
            new java.lang.String[] { "Uniqueid", "Taskid", "Rate", "Taskflag", });
        // The last message is at index 9, so ten message types are assigned in all.
        Common.internal_static_renvotra_oTaskRate_descriptor =
          Common.getDescriptor().getMessageTypes().get(9);
        Common.internal_static_renvotra_oTaskRate_fieldAccessorTable = new
          com.google.protobuf.GeneratedMessage.FieldAccessorTable(
            Common.internal_static_renvotra_oTaskRate_descriptor,
            new java.lang.String[] { "Rate", });
        // Returning null tells protobuf that no extension registry is needed, so the file's
        // options are not re-parsed for extensions.
        return null;
      }
      }
