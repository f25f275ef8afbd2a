#!/usr/bin/env bash
# Compiles and starts the server stand-in on 127.0.0.1; prints its base URL (give it to the app as -Dapi.url=URL).
# Usage: stubs/server/run.sh [port]   (no port or 0: any free port)
set -euo pipefail
here="$(cd "$(dirname "$0")" && pwd)"
gson="${GSON_JAR:-$HOME/.m2/repository/com/google/code/gson/gson/2.10.1/gson-2.10.1.jar}"
out="$(mktemp -d)"
javac -d "$out" -cp "$gson" $(find "$here/java" -name '*.java')
exec java -cp "$out:$here/resources:$gson" stubserver.StubServer "${1:-0}"
