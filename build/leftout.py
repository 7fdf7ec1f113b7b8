#!/usr/bin/env python3
"""Recomputes the build's left-out list (pom.xml, between left-out:begin and left-out:end): the files that
don't compile yet, and every file that uses one of them, so that what the build compiles uses only files
that it compiles. Run from the project folder after `mvn -o -q -Pall generate-sources`:
    python3 build/leftout.py [BUILD_DIR]"""
import os, re, subprocess, sys, tempfile

project = os.getcwd()
build = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else "target")
roots = ["src/main/java", "stubs/java"]
cp_file = os.path.join(build, "classpath.txt")
if os.path.exists(cp_file):
    os.remove(cp_file)
subprocess.run(["mvn", "-o", "-q", "-B", "dependency:build-classpath", "-Dmdep.outputFile=" + cp_file, "-DincludeScope=compile",
                "-DbuildDir=" + build], check=True)
classpath = ":".join([open(cp_file).read().strip()] + [os.path.join(build, "aar", a, "classes.jar")
                                                       for a in sorted(os.listdir(os.path.join(build, "aar")))])

sources = {}
for root in roots:
    for folder, _, files in os.walk(root):
        for name in files:
            if name.endswith(".java"):
                path = os.path.join(folder, name)
                sources[path] = open(path, encoding="utf-8", errors="replace").read()
generated = [os.path.join(f, n) for f, _, ns in os.walk(os.path.join(build, "generated-sources/r"))
             for n in ns if n.endswith(".java")]


def package_of(text):
    m = re.search(r"^\s*package\s+([\w.]+)\s*;", text, re.M)
    return m.group(1) if m else ""


info = {}
for path, text in sources.items():
    imports = re.findall(r"^\s*import\s+(?:static\s+)?([\w.]+(?:\.\*)?)\s*;", text, re.M)
    info[path] = (package_of(text), os.path.basename(path)[:-5], set(imports), set(re.findall(r"\b\w+\b", text)))


def users(path):
    """The files that may use the class of path: same package, or importing it or its package."""
    package, name, _, _ = info[path]
    full = package + "." + name
    for other, (pkg, _, imports, tokens) in info.items():
        if other != path and name in tokens and (pkg == package or full in imports or package + ".*" in imports
                                                 or any(i.startswith(full + ".") for i in imports)):
            yield other


left = set()
out = tempfile.mkdtemp()
while True:
    todo = [p for p in sources if p not in left]
    with open(os.path.join(out, "files"), "w") as f:
        f.write("\n".join(todo + generated))
    run = subprocess.run(["javac", "-nowarn", "-Xmaxerrs", "1000000", "-proc:none", "-encoding", "UTF-8",
                          "--release", "17", "-d", os.path.join(out, "classes"), "-cp", classpath,
                          "-sourcepath", "", "@" + os.path.join(out, "files")], capture_output=True, text=True)
    failing = {os.path.relpath(m) for m in re.findall(r"^(/\S+\.java):\d+: error", run.stderr, re.M)}
    failing |= {m for m in re.findall(r"^(\S+\.java):\d+: error", run.stderr, re.M) if m in sources}
    failing -= left
    if run.returncode == 0 or not failing:
        break
    stack = list(failing)
    while stack:
        path = stack.pop()
        if path in left:
            continue
        left.add(path)
        stack.extend(u for u in users(path) if u not in left)
    print(f"left out: {len(left)} of {len(sources)}", file=sys.stderr)
if run.returncode != 0:
    sys.exit("javac fails outside the left-out files:\n" + run.stderr[-3000:])

lines = "".join(f"                <exclude>{os.path.relpath(p, r).replace('$', '*')}</exclude>\n"
                for p in sorted(left) for r in roots if p.startswith(r + "/"))
pom = open("pom.xml").read()
pom = re.sub(r"(<!-- left-out:begin -->\n).*?(\s*<!-- left-out:end -->)", lambda m: m.group(1) + lines + m.group(2).lstrip("\n"),
             pom, flags=re.S)
open("pom.xml", "w").write(pom)
print(f"left out: {len(left)} of {len(sources)} files")
