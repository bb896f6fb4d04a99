#!/usr/bin/env python3
"""Build step (maven exec, generate-sources): unpacks the AARs that maven-dependency-plugin copied under
target/aar/{main,test}, patches their aapt2-style res for Debian's aapt v1, runs aapt for R.java and
target/resources.ap_, and unzips each AAR's classes.jar (and libs/*.jar) into target/classes or
target/test-classes."""
import glob, os, re, subprocess, sys, zipfile

base, target, framework = sys.argv[1:4]


def unpack(kind, classes):
    dirs = sorted(d for d in glob.glob(os.path.join(target, 'aar', kind, '*')) if os.path.isdir(d)
                  and (kind == 'main' or not os.path.isdir(os.path.join(target, 'aar', 'main', os.path.basename(d)))))
    for d in dirs:
        marker = os.path.join(d, '.unpacked')
        if os.path.exists(marker):
            continue
        for aar in glob.glob(os.path.join(d, '*.aar')):
            with zipfile.ZipFile(aar) as z:
                z.extractall(d)
        for jar in [os.path.join(d, 'classes.jar')] + glob.glob(os.path.join(d, 'libs', '*.jar')):
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    for n in z.namelist():
                        if not n.endswith('/') and not n.startswith('META-INF/') \
                                and not os.path.exists(os.path.join(classes, n)):
                            z.extract(n, classes)
        if kind == 'main':
            patch(d)
        open(marker, 'w').close()
    return dirs


def patch(d):
    for f in glob.glob(os.path.join(d, 'res', 'values*', '*.xml')):
        s = open(f, encoding='utf-8').read()
        t = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
        t = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', t)
        t = re.sub(r'(<attr[^>]*name="android:[^"]+")\s+format="[^"]*"', r'\1', t)
        t = re.sub(r'(<attr)\s+format="[^"]*"(\s+name="android:[^"]+")', r'\1\2', t)
        t = re.sub(r'<dimen name="([^"]+)">(-?[0-9.]+%)</dimen>',
                   r'<item name="\1" type="dimen" format="fraction">\2</item>', t)
        if t != s:
            open(f, 'w', encoding='utf-8').write(t)


main = unpack('main', os.path.join(target, 'classes'))
unpack('test', os.path.join(target, 'test-classes'))

ids, packages = set(), []
for d in main:
    for f in glob.glob(os.path.join(d, 'res', '**', '*.xml'), recursive=True):
        ids.update(re.findall(r'@\+id/([A-Za-z0-9_.]+)', open(f, encoding='utf-8').read()))
    m = os.path.join(d, 'AndroidManifest.xml')
    if os.path.exists(m):
        packages += re.findall(r'package="([^"]+)"', open(m, encoding='utf-8').read())[:1]
ids_res = os.path.join(target, 'aar', 'ids', 'res')
os.makedirs(os.path.join(ids_res, 'values'), exist_ok=True)
with open(os.path.join(ids_res, 'values', 'aar_ids.xml'), 'w') as out:
    out.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    out.writelines('    <item type="id" name="%s"/>\n' % i for i in sorted(ids))
    out.write('</resources>\n')

gen = os.path.join(target, 'generated-sources', 'r')
os.makedirs(gen, exist_ok=True)
cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay',
       '-M', os.path.join(base, 'src', 'main', 'AndroidManifest.xml'), '-I', framework,
       '-S', os.path.join(base, 'src', 'main', 'res')]
for d in main:
    if os.path.isdir(os.path.join(d, 'res')):
        cmd += ['-S', os.path.join(d, 'res')]
cmd += ['-S', ids_res]
if os.path.isdir(os.path.join(base, 'src', 'main', 'assets')):
    cmd += ['-A', os.path.join(base, 'src', 'main', 'assets')]
cmd += ['--extra-packages', ':'.join(sorted(set(packages))), '-J', gen,
        '-F', os.path.join(target, 'resources.ap_')]
sys.exit(subprocess.call(cmd))
