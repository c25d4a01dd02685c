/*
 * Binds the parsed descriptor for the renvotra Account proto file to the static fields that the
 * Account class's generated messages read. Protobuf calls assignDescriptors once, while building
 * the file descriptor, and passes the finished root. Each of the eleven top-level message types is
 * then fetched by position, and a reflection accessor table is built over it from its field names.
 */
package renvotra;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.GeneratedMessage;

/**
 * Acts as the callback given to protobuf's descriptor builder; it keeps no state and writes only
 * static fields of Account.
 */
final class AccountDescriptorAssigner implements Descriptors.FileDescriptor.InternalDescriptorAssigner {
	@Override
	public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {

		// The root is stored before any lookup below, because every following line reads the
		// message types through Account.getDescriptor().
		Account.descriptor = root;
		// getMessageTypes lists top-level messages in declaration order, so index 0 must match the
		// first message in the proto file; reordering messages there shifts every index used here.
		Account.internal_static_renvotra_oCLIENT_MSG_RAPID_LOGIN_REQ_descriptor = Account.getDescriptor().getMessageTypes().get(0);
		// FieldAccessorTable takes camel-case field names in field order and resolves the getters
		// and setters used by reflection; a name that does not match a generated accessor fails
		// when the table is first used.
		Account.internal_static_renvotra_oCLIENT_MSG_RAPID_LOGIN_REQ_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Account.internal_static_renvotra_oCLIENT_MSG_RAPID_LOGIN_REQ_descriptor, new String[]{"Account", "Rapidtoken",});
		Account.internal_static_renvotra_oCLIENT_MSG_LOGIN_REQ_descriptor = Account.getDescriptor().getMessageTypes().get(1);
		Account.internal_static_renvotra_oCLIENT_MSG_LOGIN_REQ_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Account.internal_static_renvotra_oCLIENT_MSG_LOGIN_REQ_descriptor, new String[]{"Guid", "Platform", "MelleRel",});
		Account.internal_static_renvotra_oSERVER_MSG_LOGIN_AWS_descriptor = Account.getDescriptor().getMessageTypes().get(2);
		Account.internal_static_renvotra_oSERVER_MSG_LOGIN_AWS_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Account.internal_static_renvotra_oSERVER_MSG_LOGIN_AWS_descriptor, new String[]{"Code", "Account", "Isnew", "Rapidtoken",});
		Account.internal_static_renvotra_oSERVER_MSG_CHARACTER_INFO_PUSH_descriptor = Account.getDescriptor().getMessageTypes().get(3);
		Account.internal_static_renvotra_oSERVER_MSG_CHARACTER_INFO_PUSH_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Account.internal_static_renvotra_oSERVER_MSG_CHARACTER_INFO_PUSH_descriptor, new String[]{"Code", "Info", "ServerTime",});
		Account.internal_static_renvotra_oCLIENT_MSG_CREATE_PLAYER_REQ_descriptor = Account.getDescriptor().getMessageTypes().get(4);
		Account.internal_static_renvotra_oCLIENT_MSG_CREATE_PLAYER_REQ_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Account.internal_static_renvotra_oCLIENT_MSG_CREATE_PLAYER_REQ_descriptor, new String[]{"Name",});
		Account.internal_static_renvotra_oSERVER_MSG_CREATE_PLAYER_AWS_descriptor = Account.getDescriptor().getMessageTypes().get(5);
		Account.internal_static_renvotra_oSERVER_MSG_CREATE_PLAYER_AWS_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Account.internal_static_renvotra_oSERVER_MSG_CREATE_PLAYER_AWS_descriptor, new String[]{"Code",});
		Account.internal_static_renvotra_oSERVER_MSG_RELOGIN_PUSH_descriptor = Account.getDescriptor().getMessageTypes().get(6);
		Account.internal_static_renvotra_oSERVER_MSG_RELOGIN_PUSH_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Account.internal_static_renvotra_oSERVER_MSG_RELOGIN_PUSH_descriptor, new String[]{"Code",});
		Account.internal_static_renvotra_oSERVER_MSG_PLAYER_INFO_PUSH_descriptor = Account.getDescriptor().getMessageTypes().get(7);
		// The empty name array matches a message with no fields; the table is still built so
		// reflective access to this message works like any other.
		Account.internal_static_renvotra_oSERVER_MSG_PLAYER_INFO_PUSH_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Account.internal_static_renvotra_oSERVER_MSG_PLAYER_INFO_PUSH_descriptor, new String[]{});
		Account.internal_static_renvotra_oSERVER_MSG_SYN_PLAYER_INFO_descriptor = Account.getDescriptor().getMessageTypes().get(8);
		Account.internal_static_renvotra_oSERVER_MSG_SYN_PLAYER_INFO_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Account.internal_static_renvotra_oSERVER_MSG_SYN_PLAYER_INFO_descriptor, new String[]{});
		Account.internal_static_renvotra_oCLIENT_TIME_DELAY_TEST_descriptor = Account.getDescriptor().getMessageTypes().get(9);
		Account.internal_static_renvotra_oCLIENT_TIME_DELAY_TEST_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Account.internal_static_renvotra_oCLIENT_TIME_DELAY_TEST_descriptor, new String[]{"Test",});
		Account.internal_static_renvotra_oSERVER_TIME_DELAY_TEST_descriptor = Account.getDescriptor().getMessageTypes().get(10);
		Account.internal_static_renvotra_oSERVER_TIME_DELAY_TEST_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Account.internal_static_renvotra_oSERVER_TIME_DELAY_TEST_descriptor, new String[]{"Test",});
		// Returning null tells protobuf that this file has no extensions to register.
		return null;
	}
}
