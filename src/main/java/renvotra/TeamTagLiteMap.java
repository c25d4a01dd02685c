/*
 * Gives protobuf the Common.eTeamTag constant for a wire number by calling that enum's
 * valueOf(int) with it.
 */
package renvotra;

final class TeamTagLiteMap implements com.google.protobuf.Internal.EnumLiteMap<Common.eTeamTag> {
          	           @Override
          	           public Common.eTeamTag findValueByNumber(int number) {
          	             return Common.eTeamTag.valueOf(number);
          	           }
          	         }
