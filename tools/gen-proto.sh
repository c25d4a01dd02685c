#!/usr/bin/env bash
# Regenerates src/main/java/renvotra/{Common,Account,Game,Balance}.java from src/main/proto/*.proto.
# protoc 2.5.0 is served for linux-x86_64 only, so this runs on x86_64; builds use the committed output.
set -euo pipefail
cd "$(dirname "$0")/.."
out=target/protoc
mkdir -p "$out"
mvn -q -B dependency:copy -Dartifact=com.google.protobuf:protoc:2.5.0:exe:linux-x86_64 -DoutputDirectory="$out"
chmod +x "$out"/protoc-2.5.0-linux-x86_64.exe
"$out"/protoc-2.5.0-linux-x86_64.exe -Isrc/main/proto --java_out=src/main/java src/main/proto/*.proto
python3 tools/proto-postprocess.py src/main/java/renvotra/{Common,Account,Game,Balance}.java
