/*
 * Connects the game protocol's generated message classes to their runtime descriptors once the
 * file descriptor has been built. The protobuf runtime calls assignDescriptors with the freshly
 * built root, and the method stores that root in Game. It then walks message types 0 through 70 in
 * declaration order. For each one it saves the Descriptor in a static field of Game and pairs it
 * with a FieldAccessorTable built from that type's camel-case field names. All results live in
 * shared static fields of Game, and each table's reflective accessors are resolved later from the
 * names given here.
 */
package renvotra;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;

/**
 * Stores the built file descriptor in {@link Game} and fills in the descriptor
 * and field accessor table of every message type it declares.
 */
final class GameDescriptorAssigner implements Descriptors.FileDescriptor.InternalDescriptorAssigner {
		/**
		 * The protobuf runtime calls this with the built root descriptor. Each block below takes
		 * the message type at a fixed index and builds its accessor table from a list of field
		 * names. The index must match the message's position in the file. The name list must match
		 * the message's fields in count and order, because the table pairs each name with a field
		 * by position when it is initialized.
		 */
		@Override
		public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
		// The root is stored before any lookup below. Every lookup that follows goes through
		// Game.getDescriptor() rather than the parameter.
		Game.descriptor = root;
		// Index 0 is the first message declared in the file. Changing the declaration order in the
		// schema would bind this field to a different type without any error here.
		Game.internal_static_renvotra_oBATTLE_PLAYER_INFO_descriptor =
		Game.getDescriptor().getMessageTypes().get(0);
		// Seven names for seven fields. Each name is later expanded into accessor method names
		// such as getPlayerID, so a name with no matching generated accessor fails when the table
		// is first initialized.
		Game.internal_static_renvotra_oBATTLE_PLAYER_INFO_fieldAccessorTable = new
		com.google.protobuf.GeneratedMessage.FieldAccessorTable(
		Game.internal_static_renvotra_oBATTLE_PLAYER_INFO_descriptor,
		new java.lang.String[] { "PlayerID", "NickName", "Lv", "MapID", "MonsterID", "SkinID", "Teamtag", });
		// Index 1 follows directly. The indices in this method run from 0 to 70 with no gaps, one
		// per block.
		Game.internal_static_renvotra_oBATTLE_INIT_ITEM_descriptor =
		Game.getDescriptor().getMessageTypes().get(1);
		// Four names, so this message must declare exactly four fields, in this order.
		Game.internal_static_renvotra_oBATTLE_INIT_ITEM_fieldAccessorTable = new
		com.google.protobuf.GeneratedMessage.FieldAccessorTable(
		Game.internal_static_renvotra_oBATTLE_INIT_ITEM_descriptor,
		new java.lang.String[] { "ItemSerialID", "ItemID", "X", "Y", });
		// Index 2 reuses the names X and Y from index 1. Names are resolved against each message's
		// own class, so identical names in different tables do not clash.
		Game.internal_static_renvotra_oBATTLE_INIT_FOOD_descriptor =
		Game.getDescriptor().getMessageTypes().get(2);
		Game.internal_static_renvotra_oBATTLE_INIT_FOOD_fieldAccessorTable = new
		com.google.protobuf.GeneratedMessage.FieldAccessorTable(
		Game.internal_static_renvotra_oBATTLE_INIT_FOOD_descriptor,
		new java.lang.String[] { "FoodSerialID", "FoodID", "X", "Y", });
		// Index 3. Its table below carries fourteen names, the longest list in this method.
		Game.internal_static_renvotra_oBATTLE_INIT_PLAYER_descriptor =
		Game.getDescriptor().getMessageTypes().get(3);
		// If a field is added to this message, its name must be inserted at the matching position.
		// Appending it at the end would misalign every later name only if the new field is not
		// also declared last.
		Game.internal_static_renvotra_oBATTLE_INIT_PLAYER_fieldAccessorTable = new
		com.google.protobuf.GeneratedMessage.FieldAccessorTable(
		Game.internal_static_renvotra_oBATTLE_INIT_PLAYER_descriptor,
		new java.lang.String[] { "PlayerID", "NickName", "State", "MonsterID", "SkinID", "CurPoint", "Direction", "KillEnemy", "X", "Y", "MagicBuff", "Teamtag", "Ownitemid", "Gridid", });
		// Index 4. Its table lists nine names, from Rank through AddHonor.
		Game.internal_static_renvotra_oBATTLE_GIVE_REWARDS_descriptor =
		Game.getDescriptor().getMessageTypes().get(4);
		Game.internal_static_renvotra_oBATTLE_GIVE_REWARDS_fieldAccessorTable = new
		com.google.protobuf.GeneratedMessage.FieldAccessorTable(
		Game.internal_static_renvotra_oBATTLE_GIVE_REWARDS_descriptor,
		new java.lang.String[] { "Rank", "PlayerID", "KillFood", "KillEnemy", "KilledEnemy", "KillStreakMax", "UseItemCount", "Honor", "AddHonor", });
		// Indices 5 and 6 use the same two names, InfoType and Value. They still get separate
		// descriptors and tables, because each table is bound to the descriptor passed in with it.
		Game.internal_static_renvotra_oUPDATE_BATTLE_INFO_descriptor =
		Game.getDescriptor().getMessageTypes().get(5);
		Game.internal_static_renvotra_oUPDATE_BATTLE_INFO_fieldAccessorTable = new
		com.google.protobuf.GeneratedMessage.FieldAccessorTable(
		Game.internal_static_renvotra_oUPDATE_BATTLE_INFO_descriptor,
		new java.lang.String[] { "InfoType", "Value", });
		// Index 6 has the same shape as index 5; only the descriptor differs.
		Game.internal_static_renvotra_oUPDATE_CHAR_INFO_descriptor =
		Game.getDescriptor().getMessageTypes().get(6);
		Game.internal_static_renvotra_oUPDATE_CHAR_INFO_fieldAccessorTable = new
		com.google.protobuf.GeneratedMessage.FieldAccessorTable(
		Game.internal_static_renvotra_oUPDATE_CHAR_INFO_descriptor,
		new java.lang.String[] { "InfoType", "Value", });
		// Index 7. Its two names, NickName and Value, give a two-field message.
		Game.internal_static_renvotra_oRANK_INFO_descriptor =
		Game.getDescriptor().getMessageTypes().get(7);
		Game.internal_static_renvotra_oRANK_INFO_fieldAccessorTable = new
		com.google.protobuf.GeneratedMessage.FieldAccessorTable(
		Game.internal_static_renvotra_oRANK_INFO_descriptor,
		new java.lang.String[] { "NickName", "Value", });
		// Indices 8 and 9 each start with Code followed by one identifier. Code leads most of the
		// lists from here on.
		Game.internal_static_renvotra_oSERVER_MSG_ADD_SKIN_PUSH_descriptor =
		Game.getDescriptor().getMessageTypes().get(8);
		Game.internal_static_renvotra_oSERVER_MSG_ADD_SKIN_PUSH_fieldAccessorTable = new
		com.google.protobuf.GeneratedMessage.FieldAccessorTable(
		Game.internal_static_renvotra_oSERVER_MSG_ADD_SKIN_PUSH_descriptor,
		new java.lang.String[] { "Code", "SkinID", });
		// Index 9 lists the names Code and CardID.
		Game.internal_static_renvotra_oSERVER_MSG_ADD_CARD_PUSH_descriptor =
		Game.getDescriptor().getMessageTypes().get(9);
		Game.internal_static_renvotra_oSERVER_MSG_ADD_CARD_PUSH_fieldAccessorTable = new
		com.google.protobuf.GeneratedMessage.FieldAccessorTable(
		Game.internal_static_renvotra_oSERVER_MSG_ADD_CARD_PUSH_descriptor,
		new java.lang.String[] { "Code", "CardID", });
		// Index 10 pairs Code with Info.
		Game.internal_static_renvotra_oSERVER_MSG_UPDATE_CHARINFO_PUSH_descriptor =
		Game.getDescriptor().getMessageTypes().get(10);
		Game.internal_static_renvotra_oSERVER_MSG_UPDATE_CHARINFO_PUSH_fieldAccessorTable = new
		com.google.protobuf.GeneratedMessage.FieldAccessorTable(
		Game.internal_static_renvotra_oSERVER_MSG_UPDATE_CHARINFO_PUSH_descriptor,
		new java.lang.String[] { "Code", "Info", });
		// Index 11 takes two names, StartRanking and EndRanking, in that order. Swapping them in
		// the array would attach each accessor to the other field.
		Game.internal_static_renvotra_oCLIENT_MSG_RANK_LIST_REQ_descriptor =
		Game.getDescriptor().getMessageTypes().get(11);
		Game.internal_static_renvotra_oCLIENT_MSG_RANK_LIST_REQ_fieldAccessorTable = new
		com.google.protobuf.GeneratedMessage.FieldAccessorTable(
		Game.internal_static_renvotra_oCLIENT_MSG_RANK_LIST_REQ_descriptor,
		new java.lang.String[] { "StartRanking", "EndRanking", });
		// Index 12 has three names. RankInfo sits second, so it must be the second declared field
		// of this message.
		Game.internal_static_renvotra_oSERVER_MSG_RANK_LIST_AWS_descriptor =
		Game.getDescriptor().getMessageTypes().get(12);
		Game.internal_static_renvotra_oSERVER_MSG_RANK_LIST_AWS_fieldAccessorTable = new
		com.google.protobuf.GeneratedMessage.FieldAccessorTable(
		Game.internal_static_renvotra_oSERVER_MSG_RANK_LIST_AWS_descriptor,
		new java.lang.String[] { "Code", "RankInfo", "YourRanking", });
		// Index 13 has five names, ending with EndTime.
		Game.internal_static_renvotra_oSERVER_MSG_UPDATE_BUFF_PUSH_descriptor =
		Game.getDescriptor().getMessageTypes().get(13);
		Game.internal_static_renvotra_oSERVER_MSG_UPDATE_BUFF_PUSH_fieldAccessorTable = new
		com.google.protobuf.GeneratedMessage.FieldAccessorTable(
		Game.internal_static_renvotra_oSERVER_MSG_UPDATE_BUFF_PUSH_descriptor,
		new java.lang.String[] { "Code", "PlayerID", "BuffID", "MagicID", "EndTime", });
		// Index 14 has two names and, unlike its neighbours, no leading Code.
		Game.internal_static_renvotra_oSERVER_MSG_BUFF_IMMUNE_PUSH_descriptor =
		Game.getDescriptor().getMessageTypes().get(14);
		Game.internal_static_renvotra_oSERVER_MSG_BUFF_IMMUNE_PUSH_fieldAccessorTable = new
		com.google.protobuf.GeneratedMessage.FieldAccessorTable(
		Game.internal_static_renvotra_oSERVER_MSG_BUFF_IMMUNE_PUSH_descriptor,
		new java.lang.String[] { "PlayerID", "BuffID", });
		// Index 15 is a single-field message whose only name is GifID.
		Game.internal_static_renvotra_oCLIENT_MSG_PLAYER_GIF_REQ_descriptor =
		Game.getDescriptor().getMessageTypes().get(15);
		Game.internal_static_renvotra_oCLIENT_MSG_PLAYER_GIF_REQ_fieldAccessorTable = new
		com.google.protobuf.GeneratedMessage.FieldAccessorTable(
		Game.internal_static_renvotra_oCLIENT_MSG_PLAYER_GIF_REQ_descriptor,
		new java.lang.String[] { "GifID", });
		// Index 16 repeats GifID after Code and PlayerID.
		Game.internal_static_renvotra_oSERVER_MSG_PLAYER_GIF_AWS_descriptor =
		Game.getDescriptor().getMessageTypes().get(16);
		Game.internal_static_renvotra_oSERVER_MSG_PLAYER_GIF_AWS_fieldAccessorTable = new
		com.google.protobuf.GeneratedMessage.FieldAccessorTable(
		Game.internal_static_renvotra_oSERVER_MSG_PLAYER_GIF_AWS_descriptor,
		new java.lang.String[] { "Code", "PlayerID", "GifID", });
		// Index 17 has one field, PlayerID.
		Game.internal_static_renvotra_oCLIENT_MSG_PLAYER_REVIVE_REQ_descriptor =
		Game.getDescriptor().getMessageTypes().get(17);
		Game.internal_static_renvotra_oCLIENT_MSG_PLAYER_REVIVE_REQ_fieldAccessorTable = new
		com.google.protobuf.GeneratedMessage.FieldAccessorTable(
		Game.internal_static_renvotra_oCLIENT_MSG_PLAYER_REVIVE_REQ_descriptor,
		new java.lang.String[] { "PlayerID", });
		// Index 18 has six names; Gridid is spelled exactly as the accessor expects.
		Game.internal_static_renvotra_oSERVER_MSG_PLAYER_REVIVE_AWS_descriptor =
		Game.getDescriptor().getMessageTypes().get(18);
		Game.internal_static_renvotra_oSERVER_MSG_PLAYER_REVIVE_AWS_fieldAccessorTable = new
		com.google.protobuf.GeneratedMessage.FieldAccessorTable(
		Game.internal_static_renvotra_oSERVER_MSG_PLAYER_REVIVE_AWS_descriptor,
		new java.lang.String[] { "Code", "PlayerID", "Direction", "X", "Y", "Gridid", });
		// Index 19 lists Code and PlayerID.
		Game.internal_static_renvotra_oSERVER_GAME_CANCEL_PUSH_descriptor =
		Game.getDescriptor().getMessageTypes().get(19);
		Game.internal_static_renvotra_oSERVER_GAME_CANCEL_PUSH_fieldAccessorTable = new
		com.google.protobuf.GeneratedMessage.FieldAccessorTable(
		Game.internal_static_renvotra_oSERVER_GAME_CANCEL_PUSH_descriptor,
		new java.lang.String[] { "Code", "PlayerID", });
		// Index 20 has a single PlayerID name, the same shape as index 17 but bound to its own
		// descriptor.
		Game.internal_static_renvotra_oCLIENT_GAME_CANCEL_REQ_descriptor =
		Game.getDescriptor().getMessageTypes().get(20);
		Game.internal_static_renvotra_oCLIENT_GAME_CANCEL_REQ_fieldAccessorTable = new
		com.google.protobuf.GeneratedMessage.FieldAccessorTable(
		Game.internal_static_renvotra_oCLIENT_GAME_CANCEL_REQ_descriptor,
		new java.lang.String[] { "PlayerID", });
		// Index 21 lists three names, with BattleInfo last.
		Game.internal_static_renvotra_oSERVER_MSG_UPDATE_BATTLE_INFO_PUSH_descriptor =
		Game.getDescriptor().getMessageTypes().get(21);
		Game.internal_static_renvotra_oSERVER_MSG_UPDATE_BATTLE_INFO_PUSH_fieldAccessorTable = new
		com.google.protobuf.GeneratedMessage.FieldAccessorTable(
		Game.internal_static_renvotra_oSERVER_MSG_UPDATE_BATTLE_INFO_PUSH_descriptor,
		new java.lang.String[] { "Code", "PlayerID", "BattleInfo", });
		// Indices 22 and 23 each have six names and end with SceneID; only the second and third
		// names differ.
		Game.internal_static_renvotra_oSERVER_MSG_REFURBISH_ITEM_PUSH_descriptor =
		Game.getDescriptor().getMessageTypes().get(22);
		Game.internal_static_renvotra_oSERVER_MSG_REFURBISH_ITEM_PUSH_fieldAccessorTable = new
		com.google.protobuf.GeneratedMessage.FieldAccessorTable(
		Game.internal_static_renvotra_oSERVER_MSG_REFURBISH_ITEM_PUSH_descriptor,
		new java.lang.String[] { "Code", "ItemSerialID", "ItemID", "X", "Y", "SceneID", });
		// Index 23 uses FoodSerialID and FoodID where index 22 uses the item names.
		Game.internal_static_renvotra_oSERVER_MSG_REFURBISH_FOOD_PUSH_descriptor =
		Game.getDescriptor().getMessageTypes().get(23);
		Game.internal_static_renvotra_oSERVER_MSG_REFURBISH_FOOD_PUSH_fieldAccessorTable = new
		com.google.protobuf.GeneratedMessage.FieldAccessorTable(
		Game.internal_static_renvotra_oSERVER_MSG_REFURBISH_FOOD_PUSH_descriptor,
		new java.lang.String[] { "Code", "FoodSerialID", "FoodID", "X", "Y", "SceneID", });
		// Index 24 uses the name PoltID as it stands. It must match the generated accessor
		// spelling, not the message name.
		Game.internal_static_renvotra_oSERVER_MSG_PLOT_HIT_PUSH_descriptor =
		Game.getDescriptor().getMessageTypes().get(24);
		Game.internal_static_renvotra_oSERVER_MSG_PLOT_HIT_PUSH_fieldAccessorTable = new
		com.google.protobuf.GeneratedMessage.FieldAccessorTable(
		Game.internal_static_renvotra_oSERVER_MSG_PLOT_HIT_PUSH_descriptor,
		new java.lang.String[] { "Code", "PlayerID", "PoltID", });
		// Index 25 has six names, with TriggerAll, TriggerPlotID and TriggerOver between Code and
		// the coordinates.
		Game.internal_static_renvotra_oSERVER_MSG_PLOT_TRIGGER_PUSH_descriptor =
		Game.getDescriptor().getMessageTypes().get(25);
		Game.internal_static_renvotra_oSERVER_MSG_PLOT_TRIGGER_PUSH_fieldAccessorTable = new
		com.google.protobuf.GeneratedMessage.FieldAccessorTable(
		Game.internal_static_renvotra_oSERVER_MSG_PLOT_TRIGGER_PUSH_descriptor,
		new java.lang.String[] { "Code", "TriggerAll", "TriggerPlotID", "TriggerOver", "X", "Y", });
		// Index 26 lists four names, ending with WhoID.
		Game.internal_static_renvotra_oSERVER_MSG_USE_ITEM_AWS_descriptor =
		Game.getDescriptor().getMessageTypes().get(26);
		Game.internal_static_renvotra_oSERVER_MSG_USE_ITEM_AWS_fieldAccessorTable = new
		com.google.protobuf.GeneratedMessage.FieldAccessorTable(
		Game.internal_static_renvotra_oSERVER_MSG_USE_ITEM_AWS_descriptor,
		new java.lang.String[] { "Code", "PlayerID", "ItemID", "WhoID", });
		// Index 27 has three names, with ItemSerialID last.
		Game.internal_static_renvotra_oSERVER_MSG_PICKUP_ITEM_AWS_descriptor =
		Game.getDescriptor().getMessageTypes().get(27);
		Game.internal_static_renvotra_oSERVER_MSG_PICKUP_ITEM_AWS_fieldAccessorTable = new
		com.google.protobuf.GeneratedMessage.FieldAccessorTable(
		Game.internal_static_renvotra_oSERVER_MSG_PICKUP_ITEM_AWS_descriptor,
		new java.lang.String[] { "Code", "PlayerID", "ItemSerialID", });
		// Index 28 has four names, with CurPoint after FoodSerialID.
		Game.internal_static_renvotra_oSERVER_MSG_DEVOUR_FOOD_AWS_descriptor =
		Game.getDescriptor().getMessageTypes().get(28);
		Game.internal_static_renvotra_oSERVER_MSG_DEVOUR_FOOD_AWS_fieldAccessorTable = new
		com.google.protobuf.GeneratedMessage.FieldAccessorTable(
		Game.internal_static_renvotra_oSERVER_MSG_DEVOUR_FOOD_AWS_descriptor,
		new java.lang.String[] { "Code", "PlayerID", "FoodSerialID", "CurPoint", });
		// Index 29 has four names, with KillPlayerID before KilledPlayerID.
		Game.internal_static_renvotra_oSERVER_MSG_DEVOUR_ENEMY_AWS_descriptor =
		Game.getDescriptor().getMessageTypes().get(29);
		Game.internal_static_renvotra_oSERVER_MSG_DEVOUR_ENEMY_AWS_fieldAccessorTable = new
		com.google.protobuf.GeneratedMessage.FieldAccessorTable(
		Game.internal_static_renvotra_oSERVER_MSG_DEVOUR_ENEMY_AWS_descriptor,
		new java.lang.String[] { "Code", "KillPlayerID", "KilledPlayerID", "CurPoint", });
		// Index 30 lists Code, PlayerID, X and Y.
		Game.internal_static_renvotra_oSERVER_MSG_PLAYER_STOP_AWS_descriptor =
		Game.getDescriptor().getMessageTypes().get(30);
		Game.internal_static_renvotra_oSERVER_MSG_PLAYER_STOP_AWS_fieldAccessorTable = new
		com.google.protobuf.GeneratedMessage.FieldAccessorTable(
		Game.internal_static_renvotra_oSERVER_MSG_PLAYER_STOP_AWS_descriptor,
		new java.lang.String[] { "Code", "PlayerID", "X", "Y", });
		// Index 31 adds Tick after the coordinates, so it has five names.
		Game.internal_static_renvotra_oSERVER_MSG_PLAYER_MOVE_AWS_descriptor =
		Game.getDescriptor().getMessageTypes().get(31);
		Game.internal_static_renvotra_oSERVER_MSG_PLAYER_MOVE_AWS_fieldAccessorTable = new
		com.google.protobuf.GeneratedMessage.FieldAccessorTable(
		Game.internal_static_renvotra_oSERVER_MSG_PLAYER_MOVE_AWS_descriptor,
		new java.lang.String[] { "Code", "PlayerID", "X", "Y", "Tick", });
		// Index 32 starts the run where a message's fields lead with an identifier followed by X
		// and Y.
		Game.internal_static_renvotra_oCLIENT_MSG_USE_ITEM_REQ_descriptor =
		Game.getDescriptor().getMessageTypes().get(32);
		Game.internal_static_renvotra_oCLIENT_MSG_USE_ITEM_REQ_fieldAccessorTable = new
		com.google.protobuf.GeneratedMessage.FieldAccessorTable(
		Game.internal_static_renvotra_oCLIENT_MSG_USE_ITEM_REQ_descriptor,
		new java.lang.String[] { "ItemID", "X", "Y", "WhoID", });
		// Index 33 has three names.
		Game.internal_static_renvotra_oCLIENT_MSG_PICKUP_ITEM_REQ_descriptor =
		Game.getDescriptor().getMessageTypes().get(33);
		Game.internal_static_renvotra_oCLIENT_MSG_PICKUP_ITEM_REQ_fieldAccessorTable = new
		com.google.protobuf.GeneratedMessage.FieldAccessorTable(
		Game.internal_static_renvotra_oCLIENT_MSG_PICKUP_ITEM_REQ_descriptor,
		new java.lang.String[] { "ItemSerialID", "X", "Y", });
		// Index 34 has three names, with FoodSerialID first.
		Game.internal_static_renvotra_oCLIENT_MSG_DEVOUR_FOOD_REQ_descriptor =
		Game.getDescriptor().getMessageTypes().get(34);
		Game.internal_static_renvotra_oCLIENT_MSG_DEVOUR_FOOD_REQ_fieldAccessorTable = new
		com.google.protobuf.GeneratedMessage.FieldAccessorTable(
		Game.internal_static_renvotra_oCLIENT_MSG_DEVOUR_FOOD_REQ_descriptor,
		new java.lang.String[] { "FoodSerialID", "X", "Y", });
		// Index 35 keeps the spelling KilledPalyerID as it stands. Correcting it here alone would
		// break accessor lookup unless the message field changes with it.
		Game.internal_static_renvotra_oCLIENT_MSG_DEVOUR_ENEMY_REQ_descriptor =
		Game.getDescriptor().getMessageTypes().get(35);
		Game.internal_static_renvotra_oCLIENT_MSG_DEVOUR_ENEMY_REQ_fieldAccessorTable = new
		com.google.protobuf.GeneratedMessage.FieldAccessorTable(
		Game.internal_static_renvotra_oCLIENT_MSG_DEVOUR_ENEMY_REQ_descriptor,
		new java.lang.String[] { "KilledPalyerID", "X", "Y", });
		// Index 36 has just the two coordinates.
		Game.internal_static_renvotra_oCLIENT_MSG_PLAYER_STOP_REQ_descriptor =
		Game.getDescriptor().getMessageTypes().get(36);
		Game.internal_static_renvotra_oCLIENT_MSG_PLAYER_STOP_REQ_fieldAccessorTable = new
		com.google.protobuf.GeneratedMessage.FieldAccessorTable(
		Game.internal_static_renvotra_oCLIENT_MSG_PLAYER_STOP_REQ_descriptor,
		new java.lang.String[] { "X", "Y", });
		// Index 37 has the coordinates plus Tick, three names in all.
		Game.internal_static_renvotra_oCLIENT_MSG_PLAYER_MOVE_REQ_descriptor =
		Game.getDescriptor().getMessageTypes().get(37);
		Game.internal_static_renvotra_oCLIENT_MSG_PLAYER_MOVE_REQ_fieldAccessorTable = new
		com.google.protobuf.GeneratedMessage.FieldAccessorTable(
		Game.internal_static_renvotra_oCLIENT_MSG_PLAYER_MOVE_REQ_descriptor,
		new java.lang.String[] { "X", "Y", "Tick", });
		// Index 38 lists Matchtype then Isrobot.
		Game.internal_static_renvotra_oCLIENT_MATCH_GAME_REQ_descriptor =
		Game.getDescriptor().getMessageTypes().get(38);
		Game.internal_static_renvotra_oCLIENT_MATCH_GAME_REQ_fieldAccessorTable = new
		com.google.protobuf.GeneratedMessage.FieldAccessorTable(
		Game.internal_static_renvotra_oCLIENT_MATCH_GAME_REQ_descriptor,
		new java.lang.String[] { "Matchtype", "Isrobot", });
		// Index 39 has four names: Code, Matchtype, BattlePlayerInfo and Teamtag.
		Game.internal_static_renvotra_oSERVER_MATCH_GAME_AWS_descriptor =
		Game.getDescriptor().getMessageTypes().get(39);
		Game.internal_static_renvotra_oSERVER_MATCH_GAME_AWS_fieldAccessorTable = new
		com.google.protobuf.GeneratedMessage.FieldAccessorTable(
		Game.internal_static_renvotra_oSERVER_MATCH_GAME_AWS_descriptor,
		new java.lang.String[] { "Code", "Matchtype", "BattlePlayerInfo", "Teamtag", });
		// Index 40 has eight names, the second-longest list, with BattleInitItem, BattleInitFood
		// and BattleInitPlayer in the middle.
		Game.internal_static_renvotra_oSERVER_GAME_START_PUSH_descriptor =
		Game.getDescriptor().getMessageTypes().get(40);
		// Position still matters here: MatchType is the eighth name, so it must be the eighth
		// declared field.
		Game.internal_static_renvotra_oSERVER_GAME_START_PUSH_fieldAccessorTable = new
		com.google.protobuf.GeneratedMessage.FieldAccessorTable(
		Game.internal_static_renvotra_oSERVER_GAME_START_PUSH_descriptor,
		new java.lang.String[] { "Code", "MapID", "SceneID", "BattleInitItem", "BattleInitFood", "BattleInitPlayer", "LeftTime", "MatchType", });
		// Index 41 lists Code and BattleRewards.
		Game.internal_static_renvotra_oSERVER_GAME_SETTLEMENT_PUSH_descriptor =
		Game.getDescriptor().getMessageTypes().get(41);
		Game.internal_static_renvotra_oSERVER_GAME_SETTLEMENT_PUSH_fieldAccessorTable = new
		com.google.protobuf.GeneratedMessage.FieldAccessorTable(
		Game.internal_static_renvotra_oSERVER_GAME_SETTLEMENT_PUSH_descriptor,
		new java.lang.String[] { "Code", "BattleRewards", });
		// Index 42 has one field, MapID.
		Game.internal_static_renvotra_oCLIENT_VOTE_MAP_REQ_descriptor =
		Game.getDescriptor().getMessageTypes().get(42);
		Game.internal_static_renvotra_oCLIENT_VOTE_MAP_REQ_fieldAccessorTable = new
		com.google.protobuf.GeneratedMessage.FieldAccessorTable(
		Game.internal_static_renvotra_oCLIENT_VOTE_MAP_REQ_descriptor,
		new java.lang.String[] { "MapID", });
		// Index 43 lists Code, PlayerID and MapID.
		Game.internal_static_renvotra_oSERVER_VOTE_MAP_AWS_descriptor =
		Game.getDescriptor().getMessageTypes().get(43);
		Game.internal_static_renvotra_oSERVER_VOTE_MAP_AWS_fieldAccessorTable = new
		com.google.protobuf.GeneratedMessage.FieldAccessorTable(
		Game.internal_static_renvotra_oSERVER_VOTE_MAP_AWS_descriptor,
		new java.lang.String[] { "Code", "PlayerID", "MapID", });
		// Index 44 has a single MonsterID name.
		Game.internal_static_renvotra_oCLIENT_MSG_SELECT_MONSTER_REQ_descriptor =
		Game.getDescriptor().getMessageTypes().get(44);
		Game.internal_static_renvotra_oCLIENT_MSG_SELECT_MONSTER_REQ_fieldAccessorTable = new
		com.google.protobuf.GeneratedMessage.FieldAccessorTable(
		Game.internal_static_renvotra_oCLIENT_MSG_SELECT_MONSTER_REQ_descriptor,
		new java.lang.String[] { "MonsterID", });
		// Index 45 lists MonsterID then SkinID.
		Game.internal_static_renvotra_oCLIENT_MSG_CHANGE_SKIN_REQ_descriptor =
		Game.getDescriptor().getMessageTypes().get(45);
		Game.internal_static_renvotra_oCLIENT_MSG_CHANGE_SKIN_REQ_fieldAccessorTable = new
		com.google.protobuf.GeneratedMessage.FieldAccessorTable(
		Game.internal_static_renvotra_oCLIENT_MSG_CHANGE_SKIN_REQ_descriptor,
		new java.lang.String[] { "MonsterID", "SkinID", });
		// Indices 46 and 47 each pair Code with one info name.
		Game.internal_static_renvotra_oSERVER_MSG_CARD_INFO_PUSH_descriptor =
		Game.getDescriptor().getMessageTypes().get(46);
		Game.internal_static_renvotra_oSERVER_MSG_CARD_INFO_PUSH_fieldAccessorTable = new
		com.google.protobuf.GeneratedMessage.FieldAccessorTable(
		Game.internal_static_renvotra_oSERVER_MSG_CARD_INFO_PUSH_descriptor,
		new java.lang.String[] { "Code", "CardInfo", });
		// Index 47 pairs Code with SkinInfo.
		Game.internal_static_renvotra_oSERVER_MSG_SKIN_INFO_PUSH_descriptor =
		Game.getDescriptor().getMessageTypes().get(47);
		Game.internal_static_renvotra_oSERVER_MSG_SKIN_INFO_PUSH_fieldAccessorTable = new
		com.google.protobuf.GeneratedMessage.FieldAccessorTable(
		Game.internal_static_renvotra_oSERVER_MSG_SKIN_INFO_PUSH_descriptor,
		new java.lang.String[] { "Code", "SkinInfo", });
		// Index 48 lists Code and MonsterID.
		Game.internal_static_renvotra_oSERVER_MSG_SELECT_MONSTER_AWS_descriptor =
		Game.getDescriptor().getMessageTypes().get(48);
		Game.internal_static_renvotra_oSERVER_MSG_SELECT_MONSTER_AWS_fieldAccessorTable = new
		com.google.protobuf.GeneratedMessage.FieldAccessorTable(
		Game.internal_static_renvotra_oSERVER_MSG_SELECT_MONSTER_AWS_descriptor,
		new java.lang.String[] { "Code", "MonsterID", });
		// Index 49 reuses the CardInfo name from index 46 for its second field.
		Game.internal_static_renvotra_oSERVER_MSG_CHANGE_SKIN_AWS_descriptor =
		Game.getDescriptor().getMessageTypes().get(49);
		Game.internal_static_renvotra_oSERVER_MSG_CHANGE_SKIN_AWS_fieldAccessorTable = new
		com.google.protobuf.GeneratedMessage.FieldAccessorTable(
		Game.internal_static_renvotra_oSERVER_MSG_CHANGE_SKIN_AWS_descriptor,
		new java.lang.String[] { "Code", "CardInfo", });
		// Index 50 has one name, CardID.
		Game.internal_static_renvotra_oCLIENT_MSG_BUY_MONSTER_REQ_descriptor =
		Game.getDescriptor().getMessageTypes().get(50);
		Game.internal_static_renvotra_oCLIENT_MSG_BUY_MONSTER_REQ_fieldAccessorTable = new
		com.google.protobuf.GeneratedMessage.FieldAccessorTable(
		Game.internal_static_renvotra_oCLIENT_MSG_BUY_MONSTER_REQ_descriptor,
		new java.lang.String[] { "CardID", });
		// Index 51 has one name, SkinID.
		Game.internal_static_renvotra_oCLIENT_MSG_BUY_SKIN_REQ_descriptor =
		Game.getDescriptor().getMessageTypes().get(51);
		Game.internal_static_renvotra_oCLIENT_MSG_BUY_SKIN_REQ_fieldAccessorTable = new
		com.google.protobuf.GeneratedMessage.FieldAccessorTable(
		Game.internal_static_renvotra_oCLIENT_MSG_BUY_SKIN_REQ_descriptor,
		new java.lang.String[] { "SkinID", });
		// Index 52 keeps the name Dimond as spelled. Index 56 later uses Diamond, so each spelling
		// must match its own message's accessors.
		Game.internal_static_renvotra_oSERVER_MSG_BUY_MONSTER_AWS_descriptor =
		Game.getDescriptor().getMessageTypes().get(52);
		Game.internal_static_renvotra_oSERVER_MSG_BUY_MONSTER_AWS_fieldAccessorTable = new
		com.google.protobuf.GeneratedMessage.FieldAccessorTable(
		Game.internal_static_renvotra_oSERVER_MSG_BUY_MONSTER_AWS_descriptor,
		new java.lang.String[] { "Code", "Dimond", "CardID", "SkinID", });
		// Index 53 has three names.
		Game.internal_static_renvotra_oSERVER_MSG_BUY_SKIN_AWS_descriptor =
		Game.getDescriptor().getMessageTypes().get(53);
		Game.internal_static_renvotra_oSERVER_MSG_BUY_SKIN_AWS_fieldAccessorTable = new
		com.google.protobuf.GeneratedMessage.FieldAccessorTable(
		Game.internal_static_renvotra_oSERVER_MSG_BUY_SKIN_AWS_descriptor,
		new java.lang.String[] { "Code", "Dimond", "SkinID", });
		// Index 54 has a single MailID name.
		Game.internal_static_renvotra_oCLIENT_MSG_MAIL_OPEN_REQ_descriptor =
		Game.getDescriptor().getMessageTypes().get(54);
		Game.internal_static_renvotra_oCLIENT_MSG_MAIL_OPEN_REQ_fieldAccessorTable = new
		com.google.protobuf.GeneratedMessage.FieldAccessorTable(
		Game.internal_static_renvotra_oCLIENT_MSG_MAIL_OPEN_REQ_descriptor,
		new java.lang.String[] { "MailID", });
		// Index 55 lists only MailList, with no Code field.
		Game.internal_static_renvotra_oSERVER_MSG_MAIL_LIST_PUSH_descriptor =
		Game.getDescriptor().getMessageTypes().get(55);
		Game.internal_static_renvotra_oSERVER_MSG_MAIL_LIST_PUSH_fieldAccessorTable = new
		com.google.protobuf.GeneratedMessage.FieldAccessorTable(
		Game.internal_static_renvotra_oSERVER_MSG_MAIL_LIST_PUSH_descriptor,
		new java.lang.String[] { "MailList", });
		// Index 56 lists Code, MailID and Diamond.
		Game.internal_static_renvotra_oSERVER_MSG_MAIL_OPEN_AWS_descriptor =
		Game.getDescriptor().getMessageTypes().get(56);
		Game.internal_static_renvotra_oSERVER_MSG_MAIL_OPEN_AWS_fieldAccessorTable = new
		com.google.protobuf.GeneratedMessage.FieldAccessorTable(
		Game.internal_static_renvotra_oSERVER_MSG_MAIL_OPEN_AWS_descriptor,
		new java.lang.String[] { "Code", "MailID", "Diamond", });
		// Index 57 has one name, NewMail.
		Game.internal_static_renvotra_oSERVER_MSG_MAIL_NEW_PUSH_descriptor =
		Game.getDescriptor().getMessageTypes().get(57);
		Game.internal_static_renvotra_oSERVER_MSG_MAIL_NEW_PUSH_fieldAccessorTable = new
		com.google.protobuf.GeneratedMessage.FieldAccessorTable(
		Game.internal_static_renvotra_oSERVER_MSG_MAIL_NEW_PUSH_descriptor,
		new java.lang.String[] { "NewMail", });
		// Index 58 has one name, MailID.
		Game.internal_static_renvotra_oSERVER_MSG_MAIL_DEL_PUSH_descriptor =
		Game.getDescriptor().getMessageTypes().get(58);
		Game.internal_static_renvotra_oSERVER_MSG_MAIL_DEL_PUSH_fieldAccessorTable = new
		com.google.protobuf.GeneratedMessage.FieldAccessorTable(
		Game.internal_static_renvotra_oSERVER_MSG_MAIL_DEL_PUSH_descriptor,
		new java.lang.String[] { "MailID", });
		// Index 59 is a message with no fields.
		Game.internal_static_renvotra_oCLIENT_MSG_SIGN_REQ_descriptor =
		Game.getDescriptor().getMessageTypes().get(59);
		// The empty array means the table has nothing to resolve. It must stay empty unless the
		// message gains fields.
		Game.internal_static_renvotra_oCLIENT_MSG_SIGN_REQ_fieldAccessorTable = new
		com.google.protobuf.GeneratedMessage.FieldAccessorTable(
		Game.internal_static_renvotra_oCLIENT_MSG_SIGN_REQ_descriptor,
		new java.lang.String[] { });
		// Index 60 has six names, from Code through Diamond.
		Game.internal_static_renvotra_oSERVER_MSG_SIGN_AWS_descriptor =
		Game.getDescriptor().getMessageTypes().get(60);
		Game.internal_static_renvotra_oSERVER_MSG_SIGN_AWS_fieldAccessorTable = new
		com.google.protobuf.GeneratedMessage.FieldAccessorTable(
		Game.internal_static_renvotra_oSERVER_MSG_SIGN_AWS_descriptor,
		new java.lang.String[] { "Code", "DayCount", "LastTime", "AwardType", "AwardParam", "Diamond", });
		// Index 61 has a single Uniqueid name.
		Game.internal_static_renvotra_oCLIENT_MSG_TASK_REWARD_REQ_descriptor =
		Game.getDescriptor().getMessageTypes().get(61);
		Game.internal_static_renvotra_oCLIENT_MSG_TASK_REWARD_REQ_fieldAccessorTable = new
		com.google.protobuf.GeneratedMessage.FieldAccessorTable(
		Game.internal_static_renvotra_oCLIENT_MSG_TASK_REWARD_REQ_descriptor,
		new java.lang.String[] { "Uniqueid", });
		// Index 62 lists Code, Uniqueid and Diamond.
		Game.internal_static_renvotra_oSERVER_MSG_TASK_REWARD_AWS_descriptor =
		Game.getDescriptor().getMessageTypes().get(62);
		Game.internal_static_renvotra_oSERVER_MSG_TASK_REWARD_AWS_fieldAccessorTable = new
		com.google.protobuf.GeneratedMessage.FieldAccessorTable(
		Game.internal_static_renvotra_oSERVER_MSG_TASK_REWARD_AWS_descriptor,
		new java.lang.String[] { "Code", "Uniqueid", "Diamond", });
		// Index 63 lists Code and Tasklist.
		Game.internal_static_renvotra_oSERVER_MSG_TASK_LIST_PUSH_descriptor =
		Game.getDescriptor().getMessageTypes().get(63);
		Game.internal_static_renvotra_oSERVER_MSG_TASK_LIST_PUSH_fieldAccessorTable = new
		com.google.protobuf.GeneratedMessage.FieldAccessorTable(
		Game.internal_static_renvotra_oSERVER_MSG_TASK_LIST_PUSH_descriptor,
		new java.lang.String[] { "Code", "Tasklist", });
		// Indices 64 and 65 share the names Code and Taskinfo but are bound to different
		// descriptors.
		Game.internal_static_renvotra_oSERVER_MSG_TASK_ADD_PUSH_descriptor =
		Game.getDescriptor().getMessageTypes().get(64);
		Game.internal_static_renvotra_oSERVER_MSG_TASK_ADD_PUSH_fieldAccessorTable = new
		com.google.protobuf.GeneratedMessage.FieldAccessorTable(
		Game.internal_static_renvotra_oSERVER_MSG_TASK_ADD_PUSH_descriptor,
		new java.lang.String[] { "Code", "Taskinfo", });
		// Index 65 has the same names as index 64.
		Game.internal_static_renvotra_oSERVER_MSG_TASK_UPDATE_PUSH_descriptor =
		Game.getDescriptor().getMessageTypes().get(65);
		Game.internal_static_renvotra_oSERVER_MSG_TASK_UPDATE_PUSH_fieldAccessorTable = new
		com.google.protobuf.GeneratedMessage.FieldAccessorTable(
		Game.internal_static_renvotra_oSERVER_MSG_TASK_UPDATE_PUSH_descriptor,
		new java.lang.String[] { "Code", "Taskinfo", });
		// Index 66 has one field, Code.
		Game.internal_static_renvotra_oSERVER_MSG_NEW_DAY_COMING_PUSH_descriptor =
		Game.getDescriptor().getMessageTypes().get(66);
		Game.internal_static_renvotra_oSERVER_MSG_NEW_DAY_COMING_PUSH_fieldAccessorTable = new
		com.google.protobuf.GeneratedMessage.FieldAccessorTable(
		Game.internal_static_renvotra_oSERVER_MSG_NEW_DAY_COMING_PUSH_descriptor,
		new java.lang.String[] { "Code", });
		// Index 67 lists Code, Today and Total.
		Game.internal_static_renvotra_oSERVER_MSG_SHARE_INFO_AWS_descriptor =
		Game.getDescriptor().getMessageTypes().get(67);
		Game.internal_static_renvotra_oSERVER_MSG_SHARE_INFO_AWS_fieldAccessorTable = new
		com.google.protobuf.GeneratedMessage.FieldAccessorTable(
		Game.internal_static_renvotra_oSERVER_MSG_SHARE_INFO_AWS_descriptor,
		new java.lang.String[] { "Code", "Today", "Total", });
		// Index 68 lists Code and Diamond.
		Game.internal_static_renvotra_oSERVER_MSG_PAY_NOTIFY_PUSH_descriptor =
		Game.getDescriptor().getMessageTypes().get(68);
		Game.internal_static_renvotra_oSERVER_MSG_PAY_NOTIFY_PUSH_fieldAccessorTable = new
		com.google.protobuf.GeneratedMessage.FieldAccessorTable(
		Game.internal_static_renvotra_oSERVER_MSG_PAY_NOTIFY_PUSH_descriptor,
		new java.lang.String[] { "Code", "Diamond", });
		// Indices 69 and 70 both declare no fields, like index 59.
		Game.internal_static_renvotra_oCLIENT_MSG_SHARE_INFO_REQ_descriptor =
		Game.getDescriptor().getMessageTypes().get(69);
		Game.internal_static_renvotra_oCLIENT_MSG_SHARE_INFO_REQ_fieldAccessorTable = new
		com.google.protobuf.GeneratedMessage.FieldAccessorTable(
		Game.internal_static_renvotra_oCLIENT_MSG_SHARE_INFO_REQ_descriptor,
		new java.lang.String[] { });
		// Index 70 is the last lookup here. A message declared after it in the file would get no
		// descriptor or table from this method.
		Game.internal_static_renvotra_oCLIENT_MSG_SHARE_REPORT_REQ_descriptor =
		Game.getDescriptor().getMessageTypes().get(70);
		Game.internal_static_renvotra_oCLIENT_MSG_SHARE_REPORT_REQ_fieldAccessorTable = new
		com.google.protobuf.GeneratedMessage.FieldAccessorTable(
		Game.internal_static_renvotra_oCLIENT_MSG_SHARE_REPORT_REQ_descriptor,
		new java.lang.String[] { });
		// Returning null tells the runtime that no extension registry is needed to re-parse this
		// file's options.
		return null;
	}
}
