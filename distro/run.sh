#!/bin/bash
# Starts the Eclipse runtime collected by distro/pom.xml (target/eclipse/plugins; build first).
#   distro/run.sh start [-tree FILE [-press ITEM] | -report FILE [-press]]   the host stand-in
#   distro/run.sh test        the tests; env TESTS=SimpleClassName[,Other] runs only those classes
# Runs under xvfb-run -a when DISPLAY is unset. Prints the output, exits with the application's code.
set -u
HERE=$(cd "$(dirname "$0")" && pwd)
MODE=${1:-}; shift || true
case $MODE in
  start) APP=com.dradalia.treeagepro.host.application;;
  test) APP=com.dradalia.treeagepro.excel.ui.tests;;
  *) echo "usage: $0 start [-tree FILE [-press ITEM] | -report FILE [-press]] | $0 test" >&2; exit 2;;
esac
P=$HERE/target/eclipse/plugins
RUN=$HERE/target/run-$MODE
[ -d "$P" ] || { echo "no runtime in $P: build first (mvn -B package -DskipTests)" >&2; exit 2; }
rm -rf "$RUN"; mkdir -p "$RUN/configuration"
OSGI=$(cd "$P" && ls org.eclipse.osgi-*.jar)
LAUNCHER=$(cd "$P" && ls org.eclipse.equinox.launcher-*.jar)
{
  printf 'osgi.bundles='
  first=1
  for f in $(cd "$P" && ls *.jar); do
    case $f in
      org.eclipse.osgi-*|org.eclipse.equinox.launcher-*) continue;;   # framework and launcher are no bundles to install
      org.apache.felix.scr-*|org.eclipse.equinox.common-*|org.eclipse.equinox.event-*) e="$f@2:start";;
      org.eclipse.core.runtime-*) e="$f@start";;
      *) e="$f";;                                                    # installed only; lazy activation does the rest
    esac
    [ $first = 1 ] || printf ','
    printf '%s' "$e"; first=0
  done
  echo
  echo "osgi.bundles.defaultStartLevel=4"
  echo "eclipse.application=$APP"
  echo "eclipse.ignoreApp=false"
  echo "osgi.noShutdown=false"
  echo "osgi.instance.area=$RUN/workspace"
  echo "osgi.user.area=$RUN/user"
  echo "osgi.checkConfiguration=true"
} > "$RUN/configuration/config.ini"

JAVA_HOME=${JAVA_HOME:-$(ls -d /usr/lib/jvm/temurin-*-jdk-* 2>/dev/null | sort -V | tail -1)}
JAVA=${JAVA_HOME:+$JAVA_HOME/bin/}java
XVFB=(); [ -n "${DISPLAY:-}" ] || XVFB=(xvfb-run -a -s "-screen 0 1280x1024x24")
"${XVFB[@]}" "$JAVA" -Dtests="${TESTS:-}" -Dosgi.framework="file:$P/$OSGI" -jar "$P/$LAUNCHER" \
  -install "$HERE/target/eclipse" -configuration "$RUN/configuration" -data "$RUN/workspace" \
  -consoleLog -clean -application "$APP" "$@" 2>&1
RC=$?
echo "exit code: $RC"
exit $RC
